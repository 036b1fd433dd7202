/*
 * Recursively turns a parsed Fuj tree into ConfigMap and List values. wrapRoot creates the root
 * ConfigMap and hands it to convertValue, which picks a converter by runtime type; convertObject,
 * convertList and convertArray each call back into convertValue for their elements. Values equal
 * to Fuj.NULL come back as null and are left out of the enclosing map or list. Instances also hold
 * a filter and a mapper that matches and mapEntry delegate to.
 */
package com.lanmelix;

import com.lanmelix.core.io.fuj.Fuj;
import com.lanmelix.core.io.fuj.FujArr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Converts parsed {@link Fuj} trees into {@link ConfigMap} and list structures.
 */
final class JsonConverter {

    private ServiceResolver mapper;
    private DualFilter filter;

    private static Object convertValue(Object v, ConfigMap parent)
            throws ConfigException, NullPointerException {
        // A plain Map is wrapped as it is, so its values are not converted.
        if (v instanceof Map) {
            return new ConfigMap((Map) v, parent);
        } else if (v instanceof Fuj) {
            return convertObject((Fuj) v, parent);
        } else if (v instanceof List) {
            return convertList((List) v, parent);
        } else if (v instanceof FujArr) {
            return convertArray((FujArr) v, parent);
        } else if (v.equals(Fuj.NULL)) {
            return null;
        }
        return v;
    }

    /**
     * Nested objects receive the same parent they were given, not the map built here, so every
     * ConfigMap under wrapRoot has the root as its parent.
     */
    private static ConfigMap convertObject(Fuj json, ConfigMap parent) throws ConfigException {
        final Map<String, Object> temp = new HashMap<String, Object>();
        final Iterator<String> iterator = json.keys();
        while (iterator.hasNext()) {
            final String key = iterator.next();
            Object val = convertValue(json.g(key), parent);
            // A key whose value is Fuj.NULL is left out, so it is absent rather than mapped to
            // null.
            if (val != null) temp.put(key, val);
        }
        return new ConfigMap(temp, parent);
    }

    private static List convertList(List list, ConfigMap parent) throws ConfigException {
        Number len = list.size();
        final List out = new ArrayList(len.intValue());
        for (int i = 0; i < len.intValue(); i++) {
            Object val = list.get(i);
            val = convertValue(val, parent);
            if (val != null) out.add(val);
        }
        return out;
    }

    private static List convertArray(FujArr json, ConfigMap parent) throws ConfigException {
        Number len = json.length();
        final List out = new ArrayList(len.intValue());
        for (int i = 0; i < len.intValue(); i++) {
            Object val = json.get(i);
            val = convertValue(val, parent);
            if (val != null) out.add(val);
        }
        return out;
    }

    static ConfigMap wrapRoot(Fuj json) throws ConfigException, NullPointerException {
        final Map<String, Object> temp = new HashMap<String, Object>();
        // The root is built before the loop so each converted child can be given it as parent.
        final ConfigMap parent = new ConfigMap(temp, null);
        final Iterator<String> iterator = json.keys();
        while (iterator.hasNext()) {
            final String key = iterator.next();
            Object val = convertValue(json.g(key), parent);
            if (val != null) temp.put(key, val);
        }
        return parent;
    }

    final boolean matches(String namespace, String platform) {
        return filter.accepts(namespace, platform);
    }

    // Resolves an entry's key and value through the mapper.
    final KeyValueEntry mapEntry(KeyValueEntry entry) {
        return mapper.resolve(entry.key, entry.value);
    }

    JsonConverter(DualFilter filter, ServiceResolver mapper) {
        this.filter = filter;
        this.mapper = mapper;
    }

    /**
     * Leaves filter and mapper null, so matches and mapEntry need the two-argument constructor.
     */
    JsonConverter() {}
}
