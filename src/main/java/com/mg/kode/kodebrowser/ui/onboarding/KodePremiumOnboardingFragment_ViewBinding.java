/*
 * Connects two views in a KodePremiumOnboardingFragment layout to its handlers: the not-interested
 * view to onNotInterestedClick and the install view to onStartFreeWeekClick. There is only a
 * two-argument constructor, so the caller must pass the root view to search.
 */
package com.mg.kode.kodebrowser.ui.onboarding;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mg.kode.kodebrowser.R;

public class KodePremiumOnboardingFragment_ViewBinding implements Unbinder {
  private KodePremiumOnboardingFragment target;

  private View notInterestedView;

  private View installNowView;

  @UiThread
  public KodePremiumOnboardingFragment_ViewBinding(final KodePremiumOnboardingFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_not_interested_vpnhub, "method 'onNotInterestedClick'");
    notInterestedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNotInterestedClick();
      }
    });
    // A tap on tv_install_now calls onStartFreeWeekClick; the handler's name does not match the
    // view id.
    view = Utils.findRequiredView(source, R.id.tv_install_now, "method 'onStartFreeWeekClick'");
    installNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStartFreeWeekClick();
      }
    });
  }

  /**
   * Throws on a second call. Otherwise it removes both listeners, so the views stop referencing
   * the fragment, and drops the view fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    notInterestedView.setOnClickListener(null);
    notInterestedView = null;
    installNowView.setOnClickListener(null);
    installNowView = null;
  }
}
