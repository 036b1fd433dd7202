/*
 * Base for filters over names: match hands each string to the predicate given at construction and
 * returns its answer.
 */
package com.lanmelix;

abstract class NameFilter {
    private Filter2<String> predicate;

    NameFilter(Filter2<String> predicate2) {
        this.predicate = predicate2;
    }

    protected final boolean match(String str) {
        return this.predicate.test(str);
    }
}
