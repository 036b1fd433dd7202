/*
 * Keeps ordered lists of parsers, matchers and handlers, plus filter lists and a blocked-key set,
 * and answers each lookup with the first item that accepts the input. The lists are LinkedLists
 * walked in insertion order, so the order of registration decides which match wins. Nothing here
 * is synchronized.
 */
package com.lanmelix;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Holds parsers, matchers, handlers and filters, and looks them up by name or entry.
 */
final class HandlerRegistry {

    final StringSourceHolder findParser(String line) {
        // Returns null when no parser matches.
        return findFirstMatch(line, parsers);
    }

    /**
     * Returns the first matcher whose matches(key, value) is true, or null.
     */
    final JsonConverter findMatcher(KeyValueEntry e) {
        JsonConverter result = null;

        for (JsonConverter m : matchers) {
            if (m.matches(e.key, e.value)) {
                result = m;
                break;
            }
        }

        return result;
    }

    final void addHandler(ScopedDecoder detail) {
        handlers.add(detail);
    }

    final void addParser(StringSourceHolder bundle) {
        parsers.add(bundle);
    }

    final ScopedDecoder findHandler(String eventId) {
        return findFirstMatch(eventId, handlers);
    }

    /**
     * False when no filters are registered.
     */
    final boolean matchesString(String s) {
        boolean matched = false;

        for (Filter2<String> f : stringFilters) {
            if (f.test(s)) {
                matched = true;
                break;
            }
        }

        return matched;
    }

    final void addMatcher(JsonConverter matcher) {
        matchers.add(matcher);
    }

    /** Returns the first NameFilter that matches given name, or null if none. */
    private static <T extends NameFilter> T findFirstMatch(String name, List<T> list) {
        // Scans in list order and stops at the first hit.
        T match = null;

        for (T item : list) {
            if (item.match(name)) {
                match = item;
                break;
            }
        }

        return match;
    }

    /**
     * The blocked-key check runs before the filters; one accepting filter is enough to block.
     */
    final boolean isBlocked(KeyValueEntry eventProperties) {
        if (blockedKeys.contains(eventProperties.key)) {
            return true;
        }

        for (Filter2<KeyValueEntry> filter : eventFilters) {
            if (filter.test(eventProperties)) {
                return true;
            }
        }

        return false;
    }

    private List<StringSourceHolder> parsers = new LinkedList<StringSourceHolder>();
    private List<JsonConverter> matchers = new LinkedList<JsonConverter>();
    private List<ScopedDecoder> handlers = new LinkedList<ScopedDecoder>();
    private Set<String> blockedKeys = new HashSet<String>();

    private List<Filter2<KeyValueEntry>> eventFilters = new LinkedList<Filter2<KeyValueEntry>>();
    private List<Filter2<String>> stringFilters = new LinkedList<Filter2<String>>();
}
