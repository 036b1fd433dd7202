/*
 * On attach, subscribes to the interactor's engines on the io scheduler and hands each emitted
 * list to the view on the main thread; errors are only logged. The subscription is held in the
 * base presenter's composite disposable.
 */
package com.mg.kode.kodebrowser.ui.searchengine;

import com.mg.kode.kodebrowser.ui.base.BasePresenter;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

public class SearchEngineSettingsPresenter<V extends SearchEngineScreenContract.SearchEngineSettingsView>
        extends BasePresenter<V> implements SearchEngineScreenContract.SearchEngineSettingsPresenter<V> {

    private final ISearchEngineInteractor mInteractor;

    @Inject
    public SearchEngineSettingsPresenter(ISearchEngineInteractor interactor) {
        this.mInteractor = interactor;
    }

    /** Shows the stored engines, and again whenever they change. */
    @Override
    public void onAttach(V view) {
        super.onAttach(view);
        getCompositeDisposable().add(mInteractor.getSearchEngines()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(engines -> {
                    // An emission can come after the view has detached, so the view is checked
                    // first.
                    if (isViewAttached()) getView().setSearchEngineList(engines);
                }, Timber::e));
    }
}
