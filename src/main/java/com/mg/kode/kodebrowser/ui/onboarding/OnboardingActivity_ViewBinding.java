/*
 * Binds an onboarding activity's views, click handlers and resource arrays in one pass, then
 * releases the view references on request. The constructor looks up each required view under the
 * given root, stores it on the activity, and wires the three buttons to the activity's click
 * methods through debouncing listeners. It also loads six string and typed arrays from the root's
 * resources into activity fields. A later unbind call clears the view fields and listeners, and
 * may be made only once per binder.
 */
package com.mg.kode.kodebrowser.ui.onboarding;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.ui.custom.KodeStepProgressBar;

public class OnboardingActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the activity's fields; set to null by unbind, which marks this binder
   * as spent.
   */
  private OnboardingActivity target;

  /**
   * These three references are held apart from the activity's own fields so unbind can still
   * detach the listeners after those fields are nulled.
   */
  private View btnGetStartedView;
  private View skipView;
  private View nextView;

  @UiThread
  public OnboardingActivity_ViewBinding(OnboardingActivity target) {
    // Searches under the window's decor view, so the activity's content view must already be set
    // or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnboardingActivity_ViewBinding(final OnboardingActivity target, View source) {
    this.target = target;

    // Each lookup fails with the quoted description when the id is absent, so no bound field is
    // ever left null.
    target.layoutCodeOnboarding = Utils.findRequiredView(source, R.id.layout_kode_onboarding, "field 'layoutCodeOnboarding'");
    target.fragmentContainer = Utils.findRequiredView(source, R.id.container_fragment, "field 'fragmentContainer'");
    target.mPager = Utils.findRequiredViewAsType(source, R.id.vp_onboard_pager, "field 'mPager'", ViewPager.class);
    target.mStepProgress = Utils.findRequiredViewAsType(source, R.id.pb_onboard_step_progress, "field 'mStepProgress'", KodeStepProgressBar.class);
    // The same view becomes both the mBtnGetStarted field and the click source, which is why the
    // description names both.
    final View getStartedView = Utils.findRequiredView(source, R.id.btn_onboard_get_started, "field 'mBtnGetStarted' and method 'onGetStartedClicked'");
    target.mBtnGetStarted = getStartedView;
    btnGetStartedView = getStartedView;
    // The debouncing listener drops a second click that arrives before the first is handled, so a
    // double tap calls onGetStartedClicked once.
    getStartedView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onGetStartedClicked(source);
      }
    });
    final View skipButton = Utils.findRequiredView(source, R.id.tv_onboard_skip, "field 'mSkip' and method 'onSkipClicked'");
    target.mSkip = skipButton;
    skipView = skipButton;
    skipButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onSkipClicked(source);
      }
    });
    final View nextButton = Utils.findRequiredView(source, R.id.ib_onboard_next, "field 'mNext' and method 'onNextClicked'");
    target.mNext = nextButton;
    nextView = nextButton;
    nextButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onNextClicked(source);
      }
    });

    // The arrays are read from the root view's context after all views are bound; the four typed
    // arrays stay open on the activity.
    Context context = source.getContext();
    Resources resources = context.getResources();
    target.titles = resources.getStringArray(R.array.onboard_title);
    target.info = resources.getStringArray(R.array.onboard_info);
    target.icons = resources.obtainTypedArray(R.array.onboard_icons);
    target.backgroundImgs = resources.obtainTypedArray(R.array.onboard_bg_images);
    target.gradientBgs = resources.obtainTypedArray(R.array.onboard_gradient_bgs);
    target.activeStepColors = resources.obtainTypedArray(R.array.onboard_active_colors);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnboardingActivity target = this.target;
    // A second call fails here instead of repeating the clearing on an activity already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutCodeOnboarding = null;
    target.fragmentContainer = null;
    target.mPager = null;
    target.mStepProgress = null;
    target.mBtnGetStarted = null;
    target.mSkip = null;
    target.mNext = null;

    // Listeners are removed through the binder's own references because the matching activity
    // fields were nulled just above.
    btnGetStartedView.setOnClickListener(null);
    btnGetStartedView = null;
    skipView.setOnClickListener(null);
    skipView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
