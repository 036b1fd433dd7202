// Stands in for the SDK's copy of Volley's HttpClientStack. The Apache HTTP client it was built on is absent from the SDK
// level this app runs on, so requests go over HttpURLConnection (the served HurlStack); the client object the
// caller passes is not used for transport.
package com.lanmelix.core.volley.toolbox;

public class HttpClientStack extends HttpStack {

    public HttpClientStack(Object client) {
    }
}
