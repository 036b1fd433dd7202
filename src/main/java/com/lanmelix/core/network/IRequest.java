/*
 * Request abstraction over an underlying request of type R, covering body, headers, cache key,
 * tag, sequence, timeout, retry policy and cancellation.
 */
package com.lanmelix.core.network;

import com.lanmelix.core.async.ICallback;

import java.util.Map;

public interface IRequest<T, R> {
    void cancelRequest();

    R getRequest();

    byte[] getRequestBody();

    String getRequestBodyContentType();

    String getRequestCacheKey();

    Map<String, String> getRequestHeaders();

    int getRequestSequence();

    Object getRequestTag();

    int getRequestTrafficStatsTag();

    IRetryPolicy getRetryPolicy();

    int getTimeoutMs();

    boolean isRequestCanceled();

    void setErrorCallback(ICallback<Exception> iCallback);

    /**
     * The setters return an IRequest, so calls such as setRequestTag and setRequestShouldCache can
     * be chained.
     */
    IRequest<?, ?> setRequestRetryPolicy(IRetryPolicy iRetryPolicy);

    IRequest<?, ?> setRequestSequence(int i);

    IRequest<?, ?> setRequestShouldCache(boolean z);

    IRequest<?, ?> setRequestTag(Object obj);

    boolean shouldCache();
}
