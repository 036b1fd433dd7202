/*
 * Contract between presenters and views: a presenter attaches to and detaches from a view and
 * reports whether one is attached, while a view exposes loading, error, message, network and VPN
 * callbacks; a separate listener reports clicked list positions.
 */
package com.mg.kode.kodebrowser.ui.base;

import androidx.annotation.StringRes;

public interface BaseContract {

  interface RecyclerViewClickListener {

    void onViewClick(int position);
  }

  interface Presenter<V extends View> {

    V getView();

    void onAttach(V view);

    void onDetach();

    boolean isViewAttached();
  }

  interface View {

    void hideLoading();

    boolean isNetworkConnected();

    void onError(@StringRes int resId);

    void onError(String message);

    void onVpnConnectivityChanged(boolean vpnhubIsConnected);

    void showLoading();

    void showMessage(@StringRes int resId);

    void showMessage(String message);
  }
}
