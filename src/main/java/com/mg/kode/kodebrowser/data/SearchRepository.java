package com.mg.kode.kodebrowser.data;

/**
 * Search engines and searched items, for the search screens.
 */
public interface SearchRepository {
}
