/*
 * Connects RateUsActivity to its layout. The constructor looks up each view by id, stores the five
 * check boxes in the activity's fields and gives each of the seven clickable views a listener that
 * calls the matching activity method. The clickable views are also kept here so unbind can detach
 * their listeners and drop every reference, and unbind may run only once.
 */
package com.mg.kode.kodebrowser.ui.launch;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mg.kode.kodebrowser.R;

/**
 * Binds RateUsActivity's five rating check boxes and its seven clickable views
 * (layout dialog_enjoying_kode).
 */
public class RateUsActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it is null once unbind has run, which is how a second unbind is
   * detected.
   */
  private RateUsActivity target;
  /**
   * The clickable views are kept only so unbind can remove their listeners; the check boxes need
   * no field here because they live on the activity.
   */
  private View notNowView;
  private View rate1LayoutView;
  private View rate2LayoutView;
  private View rate3LayoutView;
  private View rate4LayoutView;
  private View rate5LayoutView;
  private View rateUsView;

  @UiThread
  public RateUsActivity_ViewBinding(RateUsActivity target) {
    // With no source view given, the lookup starts at the window's decor view, so the activity's
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RateUsActivity_ViewBinding(final RateUsActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.rate1CheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox_rate_1, "field 'rate1CheckBox'", CheckBox.class);
    target.rate2CheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox_rate_2, "field 'rate2CheckBox'", CheckBox.class);
    target.rate3CheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox_rate_3, "field 'rate3CheckBox'", CheckBox.class);
    target.rate4CheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox_rate_4, "field 'rate4CheckBox'", CheckBox.class);
    target.rate5CheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox_rate_5, "field 'rate5CheckBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.ll_not_now, "method 'onCloseClick'");
    notNowView = view;
    // The debouncing listener drops a click that comes right after another, so a double tap calls
    // onCloseClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rate_1_layout, "method 'onRate1Click'");
    rate1LayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRate1Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.rate_2_layout, "method 'onRate2Click'");
    rate2LayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRate2Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.rate_3_layout, "method 'onRate3Click'");
    rate3LayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRate3Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.rate_4_layout, "method 'onRate4Click'");
    rate4LayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRate4Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.rate_5_layout, "method 'onRate5Click'");
    rate5LayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRate5Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_rate_us, "method 'onRateUsClick'");
    rateUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRateUsClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RateUsActivity target = this.target;
    // Unbinding twice is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields lets the views be freed along with the window.
    target.rate1CheckBox = null;
    target.rate2CheckBox = null;
    target.rate3CheckBox = null;
    target.rate4CheckBox = null;
    target.rate5CheckBox = null;

    // Each listener holds the activity, so it is removed before the view reference is dropped.
    notNowView.setOnClickListener(null);
    notNowView = null;
    rate1LayoutView.setOnClickListener(null);
    rate1LayoutView = null;
    rate2LayoutView.setOnClickListener(null);
    rate2LayoutView = null;
    rate3LayoutView.setOnClickListener(null);
    rate3LayoutView = null;
    rate4LayoutView.setOnClickListener(null);
    rate4LayoutView = null;
    rate5LayoutView.setOnClickListener(null);
    rate5LayoutView = null;
    rateUsView.setOnClickListener(null);
    rateUsView = null;
  }
}
