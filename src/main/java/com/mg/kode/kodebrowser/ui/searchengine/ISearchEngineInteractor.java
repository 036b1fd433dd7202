/*
 * Supplies the search engines as a Flowable stream of lists.
 */
package com.mg.kode.kodebrowser.ui.searchengine;

import com.mg.kode.kodebrowser.data.model.SearchEngine;

import java.util.List;

import io.reactivex.Flowable;

public interface ISearchEngineInteractor {

    Flowable<List<SearchEngine>> getSearchEngines();
}
