// Stands in for the SDK's copy of Volley's RetryPolicy: the served com.android.volley.RetryPolicy.
package com.lanmelix.core.volley;

public interface RetryPolicy extends com.android.volley.RetryPolicy {
}
