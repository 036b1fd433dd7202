/*
 * Wraps a volley RetryPolicy of type T and exposes its current retry count and timeout.
 */
package com.lanmelix.core.network;

import com.lanmelix.core.volley.RetryPolicy;

public interface IRetryPolicy<T extends RetryPolicy> {
    int getCurrentRetryCount();

    int getCurrentTimeout();

    T getPolicy();
}
