// Stands in for the SDK's copy of Volley's BasicNetwork: the served com.android.volley.toolbox.BasicNetwork.
package com.lanmelix.core.volley.toolbox;

public class BasicNetwork extends com.android.volley.toolbox.BasicNetwork {

    public BasicNetwork(HttpStack stack) {
        super(stack);
    }
}
