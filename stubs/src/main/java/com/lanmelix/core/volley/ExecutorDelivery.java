// Stands in for the SDK's copy of Volley's ExecutorDelivery: the served com.android.volley.ExecutorDelivery.
package com.lanmelix.core.volley;

import android.os.Handler;

public class ExecutorDelivery extends com.android.volley.ExecutorDelivery {

    public ExecutorDelivery(Handler handler) {
        super(handler);
    }
}
