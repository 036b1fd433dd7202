// Stand-in for Fetch 2's NetworkType (library not served): which network a download may use.
package com.tonyodev.fetch2;

public enum NetworkType {
    ALL, WIFI_ONLY
}
