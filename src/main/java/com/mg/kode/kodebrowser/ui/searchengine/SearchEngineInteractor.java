/*
 * Implements the search engine source by returning the injected repository's stream unchanged.
 */
package com.mg.kode.kodebrowser.ui.searchengine;

import com.mg.kode.kodebrowser.data.SearchRepository;
import com.mg.kode.kodebrowser.data.model.SearchEngine;

import java.util.List;

import javax.inject.Inject;

import io.reactivex.Flowable;

public class SearchEngineInteractor implements ISearchEngineInteractor {

    private final SearchRepository repository;

    @Inject
    public SearchEngineInteractor(SearchRepository repository) {
        this.repository = repository;
    }

    @Override
    public Flowable<List<SearchEngine>> getSearchEngines() {
        // No scheduler is applied here, so the subscriber chooses the threads, as
        // SearchEngineSettingsPresenter does.
        return repository.getSearchEngines();
    }
}
