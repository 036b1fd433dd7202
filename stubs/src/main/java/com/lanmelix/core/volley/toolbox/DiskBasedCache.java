// Stands in for the SDK's copy of Volley's DiskBasedCache: the served com.android.volley.toolbox.DiskBasedCache.
package com.lanmelix.core.volley.toolbox;

import com.lanmelix.core.volley.Cache;

import java.io.File;

public class DiskBasedCache extends com.android.volley.toolbox.DiskBasedCache implements Cache {

    public DiskBasedCache(File rootDirectory) {
        super(rootDirectory);
    }
}
