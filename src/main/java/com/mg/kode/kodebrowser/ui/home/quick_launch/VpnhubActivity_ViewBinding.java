/*
 * Connects the two buttons in the activity's layout to its click methods and disconnects them on
 * unbind. The one-argument constructor searches from the window's decor view. Each required view
 * lookup fails with an exception if its id is missing. Clicks go through a debouncing listener, so
 * a second click in quick succession is ignored.
 */
package com.mg.kode.kodebrowser.ui.home.quick_launch;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mg.kode.kodebrowser.R;

public class VpnhubActivity_ViewBinding implements Unbinder {
  private VpnhubActivity target;

  private View installNowView;

  private View notInterestedView;

  @UiThread
  public VpnhubActivity_ViewBinding(VpnhubActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VpnhubActivity_ViewBinding(final VpnhubActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_install_now, "method 'onInstallNow'");
    installNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onInstallNow();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_not_interested_vpnhub, "method 'onNotInterestedClick'");
    notInterestedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onNotInterestedClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws; clearing the target marks the bindings as gone, and dropping the
    // listeners and view references lets the activity be released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    installNowView.setOnClickListener(null);
    installNowView = null;
    notInterestedView.setOnClickListener(null);
    notInterestedView = null;
  }
}
