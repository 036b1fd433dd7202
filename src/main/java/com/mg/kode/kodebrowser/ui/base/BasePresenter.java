package com.mg.kode.kodebrowser.ui.base;

import com.mg.kode.kodebrowser.managers.IFirebaseLogger;

import java.util.Map;

import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Holds the attached view and the subscriptions a presenter makes while it is attached; detaching
 * drops the view and disposes of them.
 */
public class BasePresenter<V extends BaseContract.View> implements BaseContract.Presenter<V> {

    public interface SchedulersProvider {

        Scheduler computation();

        Scheduler io();

        Scheduler mainThread();
    }

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private IFirebaseLogger firebaseLogger;
    private V view;

    @Override
    public V getView() {
        return view;
    }

    @Override
    public void onAttach(V view) {
        this.view = view;
    }

    @Override
    public void onDetach() {
        compositeDisposable.clear();
        view = null;
    }

    @Override
    public boolean isViewAttached() {
        return view != null;
    }

    public CompositeDisposable getCompositeDisposable() {
        return compositeDisposable;
    }

    public CompositeDisposable getDisposables() {
        return compositeDisposable;
    }

    public CompositeDisposable a() {
        return compositeDisposable;
    }

    public void setFirebaseLogger(IFirebaseLogger firebaseLogger) {
        this.firebaseLogger = firebaseLogger;
    }

    /** Sends an analytics event with its parameters, when a logger is set. */
    protected void b(String event, Map<String, String> params) {
        if (firebaseLogger != null) firebaseLogger.logEvent(event, params);
    }
}
