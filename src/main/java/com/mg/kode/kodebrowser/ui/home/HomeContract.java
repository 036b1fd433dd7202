package com.mg.kode.kodebrowser.ui.home;

import com.mg.kode.kodebrowser.ui.base.BaseContract;

/** The home screen that holds the tabs, and its presenter. */
public interface HomeContract {

    interface View extends BaseContract.View {

        void onErrorInView(Throwable error);
    }

    interface Presenter extends BaseContract.Presenter<View> {
    }
}
