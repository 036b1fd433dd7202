/*
 * Feeds the search screen from the injected interactor. On attach it requests items for an empty
 * query and shows them as history. Each query change requests matching items and shows them as
 * suggestions tagged with that query. Both requests run on the io scheduler and deliver on the
 * main thread, errors are only logged, and each subscription joins the base presenter's composite
 * disposable.
 */
package com.mg.kode.kodebrowser.ui.home.search;

import com.mg.kode.kodebrowser.ui.base.BasePresenter;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

public class SearchScreenPresenter<V extends SearchScreenContract.SearchView> extends BasePresenter<V>
        implements SearchScreenContract.SearchPresenter<V> {

    private final ISearchInteractor mInteractor;

    @Inject
    public SearchScreenPresenter(ISearchInteractor interactor) {
        this.mInteractor = interactor;
    }

    @Override
    public void onAttach(V view) {
        super.onAttach(view);
        getCompositeDisposable().add(mInteractor.searchWebItems("")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(items -> {
                    // The view can detach before the result arrives, so it is checked first.
                    if (isViewAttached()) getView().showSearchHistory(items);
                }, Timber::e));
    }

    @Override
    public void onQueryChanged(String query) {
        getCompositeDisposable().add(mInteractor.searchWebItems(query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(items -> {
                    if (isViewAttached()) getView().showSuggestions(items, query);
                }, Timber::e));
    }
}
