/*
 * Base fragment that implements the shared view contract on top of its host activity. It keeps the
 * host as a BaseActivity from onAttach to onDetach so it can hand out that activity's injection
 * component, and it releases any view binding given through setUnBinder in onDestroyView. Errors
 * become short toasts, while loading, message and VPN callbacks do nothing unless overridden.
 */
package com.mg.kode.kodebrowser.ui.base;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.Unbinder;

import com.mg.kode.kodebrowser.di.components.ActivityComponent;
import com.mg.kode.kodebrowser.utils.NetworkUtils;
import com.mg.kode.kodebrowser.utils.UIUtils;

public abstract class BaseFragment extends Fragment implements BaseContract.View {

  private BaseActivity mActivity;
  private Unbinder mUnBinder;

  @Nullable
  public ActivityComponent getActivityComponent() {
    // Null when detached or when the host is not a BaseActivity, so callers must check before
    // injecting.
    if (mActivity != null) {
      return mActivity.getActivityComponent();
    }
    return null;
  }

  @Override
  public boolean isNetworkConnected() {
    // Reports false while detached, since there is no context to query.
    if (getContext() != null) {
      return NetworkUtils.isNetworkConnected(getContext().getApplicationContext());
    }
    return false;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    if (context instanceof BaseActivity) {
      mActivity = (BaseActivity) context;
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onDestroyView() {
    // Unbinding here rather than in onDestroy clears view references when the view goes, even if
    // the fragment instance lives on.
    if (mUnBinder != null) {
      mUnBinder.unbind();
    }
    super.onDestroyView();
  }

  @Override
  public void onDetach() {
    mActivity = null;
    super.onDetach();
  }

  @Override
  public void hideLoading() {
  }

  @Override
  public void onError(int resId) {
    onError(getString(resId));
  }

  @Override
  public void onError(final String message) {
    UIUtils.showShortToast(getContext(), message);
  }

  public void setUnBinder(Unbinder unBinder) {
    mUnBinder = unBinder;
  }

  @Override
  public void showLoading() {
  }

  @Override
  public void showMessage(int resId) {
    showMessage(getString(resId));
  }

  @Override
  public void showMessage(final String message) {
  }

  @Override
  public void onVpnConnectivityChanged(boolean vpnhubIsConnected) {

  }
}
