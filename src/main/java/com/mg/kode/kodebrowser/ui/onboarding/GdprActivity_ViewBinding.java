/*
 * Connects GdprActivity's three text views to its click handlers through debouncing listeners, and
 * removes them again in unbind. The one-argument constructor searches from the window's decor
 * view, so the layout must already be set. findRequiredView fails if an id is missing from the
 * layout. Each view is kept in a field only so unbind can clear its listener.
 */
package com.mg.kode.kodebrowser.ui.onboarding;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mg.kode.kodebrowser.R;

public class GdprActivity_ViewBinding implements Unbinder {
  private GdprActivity target;

  private View manageDataSettingsView;

  private View acceptAndContinueView;

  private View privacyPolicyView;

  @UiThread
  public GdprActivity_ViewBinding(GdprActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GdprActivity_ViewBinding(final GdprActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_manage_data_settings, "method 'onManageDataSettingsClick'");
    manageDataSettingsView = view;
    // DebouncingOnClickListener drops clicks that arrive right after another one. A double tap
    // therefore cannot run a handler twice, for example starting two activities from
    // onAcceptAndContinueClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onManageDataSettingsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_accept_and_continue, "method 'onAcceptAndContinueClick'");
    acceptAndContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAcceptAndContinueClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "method 'onPrivacyClicked'");
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPrivacyClicked();
      }
    });
  }

  /**
   * A second call throws because target is already null. Clearing the listeners stops the views
   * from keeping references to the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    manageDataSettingsView.setOnClickListener(null);
    manageDataSettingsView = null;
    acceptAndContinueView.setOnClickListener(null);
    acceptAndContinueView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
  }
}
