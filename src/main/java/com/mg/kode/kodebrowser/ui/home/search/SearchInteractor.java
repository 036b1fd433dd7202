/*
 * Search interactor that passes each query straight to SearchRepository and returns its stream
 * unchanged, so matching and ordering belong to the repository and subscribing belongs to the
 * caller.
 */
package com.mg.kode.kodebrowser.ui.home.search;

import com.mg.kode.kodebrowser.data.SearchRepository;
import com.mg.kode.kodebrowser.data.model.UniqueWebPage;

import java.util.List;

import javax.inject.Inject;

import io.reactivex.Single;

public class SearchInteractor implements ISearchInteractor {

    private final SearchRepository repository;

    @Inject
    public SearchInteractor(SearchRepository repository) {
        this.repository = repository;
    }

    @Override
    public Single<List<UniqueWebPage>> searchWebItems(String query) {
        return repository.searchWebItems(query);
    }
}
