// Stands in for the SDK's copy of Volley's RequestQueue: the served com.android.volley.RequestQueue.
package com.lanmelix.core.volley;

import com.android.volley.Network;
import com.android.volley.ResponseDelivery;

public class RequestQueue extends com.android.volley.RequestQueue {

    public RequestQueue(com.android.volley.Cache cache, Network network, int threadPoolSize, ResponseDelivery delivery) {
        super(cache, network, threadPoolSize, delivery);
    }
}
