/*
 * Runs history and quick launch work through an IHistoryInteractor and reports results to the
 * attached HistoryContract.View. Each stream's Disposable goes into the base presenter's composite
 * disposable. Every view call is guarded by a null check on getView(), so results that arrive
 * after detaching are skipped. Reads and validation run on processScheduler and deliver on
 * androidScheduler; the second constructor lets callers substitute both schedulers.
 */
package com.mg.kode.kodebrowser.ui.history;

import com.mg.kode.kodebrowser.ui.base.BasePresenter;
import com.mg.kode.kodebrowser.ui.model.converter.HistoryViewModelConverter;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class HistoryPresenter extends BasePresenter<HistoryContract.View> implements HistoryContract.Presenter {

    private IHistoryInteractor mInteractor;
    private Scheduler processScheduler;
    private Scheduler androidScheduler;

    /**
     * The injected constructor uses the io scheduler for work and the Android main thread for
     * delivery.
     */
    @Inject
    public HistoryPresenter(IHistoryInteractor interactor) {
        mInteractor = interactor;
        processScheduler = Schedulers.io();
        androidScheduler = AndroidSchedulers.mainThread();
    }

    public HistoryPresenter(IHistoryInteractor interactor, Scheduler processScheduler,
                            Scheduler androidScheduler) {
        mInteractor = interactor;
        this.processScheduler = processScheduler;
        this.androidScheduler = androidScheduler;
    }

    @Override
    public void getAllHistories() {
        // Entities are mapped to view models on the worker thread. The clear button is shown only
        // when size() > 0: an empty list hides it, and a list of 3 shows it.
        Disposable disposable = mInteractor.getAllHistories().map(
                HistoryViewModelConverter::toViewModel)
                .subscribeOn(processScheduler)
                .observeOn(androidScheduler)
                .subscribe(data -> {
                    if (getView() != null) {
                        getView().showAllHistoriesInView(data);
                        getView().setVisibleClearButton(data.size() > 0);
                    }
                });
        getCompositeDisposable().add(disposable);
    }

    @Override
    public void deleteHistory(long visitedAt) {
        // The view is not updated here; HistoryActivity has already removed the row.
        Disposable disposable = mInteractor.deleteHistory(visitedAt)
                .subscribeOn(Schedulers.io())
                .subscribe(() -> {}, err -> {});
        getCompositeDisposable().add(disposable);
    }

    @Override
    public void clearAllHistories() {
        // The clear runs on the io scheduler, and completion is observed on the main thread, where
        // the clear button is hidden.
        Disposable disposable = mInteractor.clearAllHistories()
                .subscribeOn(Schedulers.io())
                .observeOn(androidScheduler)
                .subscribe(() -> {
                    if (getView() != null) {
                        getView().setVisibleClearButton(false);
                    }
                }, err -> {});
        getCompositeDisposable().add(disposable);
    }

    @Override
    public void validateQuickLaunch(String url) {
        Disposable disposable = mInteractor.validateQuickLaunch(url)
                .subscribeOn(processScheduler)
                .observeOn(androidScheduler)
                .subscribe(data -> {
                    if (getView() != null) {
                        getView().showSnackbar(data);
                    }
                }, err -> {
                    if (getView() != null) {
                        getView().showSnackbar(false);
                    }
                });
        getCompositeDisposable().add(disposable);
    }

    /**
     * Delegates straight to the interactor on the calling thread; nothing is added to the
     * composite disposable.
     */
    @Override public void saveToQuickLaunch(String title, String url) {
        mInteractor.saveToQuickLaunch(title, url);
    }
}
