// Stands in for the SDK's copy of Volley's HttpHeaderParser: the served com.android.volley.toolbox.HttpHeaderParser
// (parseCacheHeaders, parseCharset).
package com.lanmelix.core.volley.toolbox;

public class HttpHeaderParser extends com.android.volley.toolbox.HttpHeaderParser {
}
