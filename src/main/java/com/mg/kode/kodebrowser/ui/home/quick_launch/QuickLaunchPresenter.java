/*
 * Presenter for the quick-launch section: it turns view events into calls on the injected
 * interactor and sends the interactor's list of pages back to the view. getAllQL subscribes to the
 * interactor's list flowable on the io scheduler and hands each emitted list, on the main thread,
 * to setQuickLaunchItems, but only while a view is attached. Delete and edit write through the
 * interactor and then call updateList, which subscribes again. Both subscribers store their
 * Subscription in one shared field, and onDetach cancels whichever was stored last.
 */
package com.mg.kode.kodebrowser.ui.home.quick_launch;

import com.mg.kode.kodebrowser.data.local.PreferenceManager;
import com.mg.kode.kodebrowser.data.model.UniqueWebPage;
import com.mg.kode.kodebrowser.ui.base.BasePresenter;

import io.reactivex.Completable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import org.reactivestreams.Subscription;

import timber.log.Timber;

public class QuickLaunchPresenter<V extends QuickLaunchSectionContract.QuickLaunchView> extends BasePresenter<V>
        implements QuickLaunchSectionContract.QuickLaunchPresenter<V> {

    /**
     * Holds the Subscription most recently handed over by either subscriber; each new subscription
     * replaces the previous reference, and onDetach cancels the one held.
     */
    private Subscription subscription;
    private IQuickLaunchInteractor interactor;

    /**
     * Set by field injection after the constructor has run, so it is still null inside the
     * constructor.
     */
    @Inject
    PreferenceManager preferenceManager;

    @Inject
    public QuickLaunchPresenter(IQuickLaunchInteractor interactor) {
        this.interactor = interactor;
    }

    @Override
    public void getAllQL() {
        interactor
                .getQuickLaunchListFlowable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<List<UniqueWebPage>>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        subscription = s;
                        // Requests at most 50 emissions up front; no later request is made, so
                        // this subscriber receives no more than 50 lists over its life.
                        subscription.request(50);
                    }

                    @Override
                    public void onNext(List<UniqueWebPage> uniqueWebPages) {
                        // Emissions can arrive after the view is gone, so the view is checked
                        // before each delivery.
                        if (isViewAttached()) {
                            getView().setQuickLaunchItems(uniqueWebPages);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Errors are only logged; the view gets no update and the stream ends.
                        Timber.e(t, "onError");
                    }

                    @Override
                    public void onComplete() { }
                });
    }

    @Override
    public void onAddNewQuickLaunchClicked(final Runnable adLoaderCallback) {
        // With no view nothing happens; otherwise canAdd picks between the add dialog and the
        // cannot-add message, and the ad callback is passed on to either one.
        if (getView() != null) {
            if (getView().canAdd()) {
                getView().displayAddNewQuickLaunchDialog(adLoaderCallback);
            } else {
                getView().displayCantAddQuickLaunchIcon(adLoaderCallback);
            }
        }
    }

    @Override
    public void onAddQuickLaunchFormSubmitted(@NonNull String name, @NonNull String url) {
        interactor.saveQuickLaunch(name, url);
    }

    @Override
    public void onDeleteQuickLaunchClicked(UniqueWebPage webPage) {
        interactor.deleteQuickLaunch(webPage);
        updateList();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (subscription != null) {
            subscription.cancel();
        }
    }

    @Override
    public void onEditQuickLaunchFormSubmitted(UniqueWebPage webPage, String name, String url) {
        interactor.updateQuickLaunch(webPage, name, url);
        updateList();
    }

    @Override
    public void saveItemsOrder(List<UniqueWebPage> webPages) {
        interactor.saveQuickLaunchOrder(webPages);
        // The order is saved even with no view attached; only hiding the options needs the view.
        if (getView() != null) {
            getView().hideOptions();
        }
    }

    @Override
    public void updateWebPage(UniqueWebPage webPage) {
        // Rewrites the page with its own current title and URL, through the same interactor call
        // the edit form uses.
        interactor.updateQuickLaunch(webPage, webPage.getTitle(), webPage.getUrl());
    }

    @Override
    public Completable validateQuickLaunchFormURLInputField(String url) {
        return interactor.validateUrl(url);
    }

    /**
     * Subscribes to the list flowable again with the same schedulers and 50-item request as
     * getAllQL, and replaces the stored Subscription.
     */
    private void updateList() {
        interactor
                .getQuickLaunchListFlowable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<List<UniqueWebPage>>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        subscription = s;
                        subscription.request(50);
                    }

                    @Override
                    public void onNext(List<UniqueWebPage> uniqueWebPages) {
                    }

                    @Override
                    public void onError(Throwable t) {
                        Timber.e(t, "onError");
                    }

                    @Override
                    public void onComplete() { }
                });
    }
}
