package com.mg.kode.kodebrowser.data;

import com.mg.kode.kodebrowser.data.model.SearchEngine;
import com.mg.kode.kodebrowser.data.model.UniqueWebPage;

import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.Single;

/**
 * Search engines and searched items, for the search screens.
 */
public interface SearchRepository {

    Flowable<List<SearchEngine>> getSearchEngines();

    /** The stored pages whose title or address contains the query, newest first. */
    Single<List<UniqueWebPage>> searchWebItems(String query);
}
