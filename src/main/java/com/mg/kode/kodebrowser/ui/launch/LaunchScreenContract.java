package com.mg.kode.kodebrowser.ui.launch;

import android.content.Context;

import com.mg.kode.kodebrowser.ui.base.BaseContract;

/** The splash screen and the presenter that picks the first screen to open. */
public interface LaunchScreenContract {

    interface LaunchView extends BaseContract.View {

        Context getContext();

        void onError();

        void onLoadComplete();
    }

    interface LaunchPresenter<V extends LaunchView> extends BaseContract.Presenter<V> {
    }
}
