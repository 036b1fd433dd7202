/*
 * Looks up the four views of one onboarding page under the given root and stores them on the
 * fragment. Unbind nulls those fields once and throws if called again.
 */
package com.mg.kode.kodebrowser.ui.onboarding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mg.kode.kodebrowser.R;

public class OnboardingFragment_ViewBinding implements Unbinder {
  private OnboardingFragment target;

  @UiThread
  public OnboardingFragment_ViewBinding(OnboardingFragment target, View source) {
    this.target = target;

    // Each lookup throws with the quoted description if the id is missing or the view is not of
    // the named type.
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_onboard_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_onboard_title, "field 'mTvTitle'", TextView.class);
    target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.tv_onboard_info, "field 'mTvInfo'", TextView.class);
    target.mIvBGImage = Utils.findRequiredViewAsType(source, R.id.iv_onboard_image_bg, "field 'mIvBGImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnboardingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any repeated unbind fail at the check above.
    this.target = null;

    target.mIvIcon = null;
    target.mTvTitle = null;
    target.mTvInfo = null;
    target.mIvBGImage = null;
  }
}
