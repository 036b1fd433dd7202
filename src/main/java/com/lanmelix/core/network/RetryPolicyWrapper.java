/*
 * Wraps a RetryPolicy for the IRetryPolicy interface: retry count and timeout are read straight
 * from the held policy, and getPolicy returns that same instance for unwrapping.
 */
package com.lanmelix.core.network;

import com.lanmelix.core.volley.RetryPolicy;

final class RetryPolicyWrapper<RP extends RetryPolicy> implements IRetryPolicy<RP>
{
    private RP policy;

    public RetryPolicyWrapper(RP retrypolicy)
    {
        policy = retrypolicy;
    }

    @Override
    public final int getCurrentRetryCount()
    {
        return policy.getCurrentRetryCount();
    }

    @Override
    public final int getCurrentTimeout()
    {
        return policy.getCurrentTimeout();
    }

    @Override
    public final RP getPolicy()
    {
        return policy;
    }
}
