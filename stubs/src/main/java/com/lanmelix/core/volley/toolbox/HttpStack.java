// Stands in for the SDK's copy of Volley's HttpStack: the stack BasicNetwork sends requests through; here the served
// HttpURLConnection stack (com.android.volley.toolbox.HurlStack).
package com.lanmelix.core.volley.toolbox;

public abstract class HttpStack extends com.android.volley.toolbox.HurlStack {
}
