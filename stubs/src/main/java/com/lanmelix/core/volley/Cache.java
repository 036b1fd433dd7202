// Stands in for the SDK's copy of Volley's Cache: the served com.android.volley.Cache (Cache.Entry is the served entry).
package com.lanmelix.core.volley;

public interface Cache extends com.android.volley.Cache {
}
