// Stands in for the SDK's copy of Volley's HttpClientStack: the served HttpURLConnection stack (HurlStack)
// whose connections come from the caller's AndroidHttpClient (its user agent), since the Apache HTTP client the
// original was built on is absent from the SDK level this app runs on.
package com.lanmelix.core.volley.toolbox;

import android.net.http.AndroidHttpClient;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpClientStack extends HttpStack {
    private final AndroidHttpClient client;

    public HttpClientStack(AndroidHttpClient client) {
        this.client = client;
    }

    @Override
    protected HttpURLConnection createConnection(URL url) throws IOException {
        return client.open(url.toString());
    }
}
