/*
 * Connects the three buttons on the subscription-expired layout to their click methods on the
 * activity, and later takes those connections down. The constructor finds each view by id, keeps
 * it in a field and sets a debouncing listener that calls the matching activity method. unbind
 * clears the listeners and drops every reference, and a second call fails because target is
 * already null.
 */
package com.mg.kode.kodebrowser.ui.store;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mg.kode.kodebrowser.R;

public class SubscriptionExpiredActivity_ViewBinding implements Unbinder {
  private SubscriptionExpiredActivity target;

  private View closeView;

  private View renewNowView;

  private View continueWithAdsView;

  /**
   * Uses the window's decor view as the root to search, so the layout must already be set.
   */
  @UiThread
  public SubscriptionExpiredActivity_ViewBinding(SubscriptionExpiredActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubscriptionExpiredActivity_ViewBinding(final SubscriptionExpiredActivity target,
      View source) {
    this.target = target;

    View view;
    // The string names the method that needs the view and appears in the error raised when the id
    // is missing from the layout.
    view = Utils.findRequiredView(source, R.id.close, "method 'onCloseClick'");
    closeView = view;
    // The debouncing listener drops a click that follows another too quickly, so a double tap does
    // not, for example, open SubscriptionsActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.renew_now, "method 'onRenewNowClick'");
    renewNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRenewNowClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.continue_with_ads, "method 'onContinueWithAdsClick'");
    continueWithAdsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onContinueWithAdsClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling target first is what makes a repeated unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    closeView.setOnClickListener(null);
    closeView = null;
    renewNowView.setOnClickListener(null);
    renewNowView = null;
    continueWithAdsView.setOnClickListener(null);
    continueWithAdsView = null;
  }
}
