// Stand-in for Fetch 2's fetch2core.Extras (library not served): string key/value pairs carried by a request.
package com.tonyodev.fetch2core;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class Extras {
    private final Map<String, String> map;

    public Extras(Map<String, String> map) {
        this.map = Collections.unmodifiableMap(new HashMap<>(map));
    }

    public Map<String, String> getMap() {
        return map;
    }

    public String getString(String key, String defaultValue) {
        String value = map.get(key);
        return value != null ? value : defaultValue;
    }

    /** Values are stored as strings; one that is absent or not a number gives defaultValue. */
    public long getLong(String key, long defaultValue) {
        try {
            return Long.parseLong(map.get(key));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
