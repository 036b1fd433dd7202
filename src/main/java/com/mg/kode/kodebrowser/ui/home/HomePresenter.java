/*
 * Home presenter relying wholly on BasePresenter, with nothing home-specific added.
 */
package com.mg.kode.kodebrowser.ui.home;

import com.mg.kode.kodebrowser.ui.base.BasePresenter;

public class HomePresenter extends BasePresenter<HomeContract.View> implements HomeContract.Presenter {
}
