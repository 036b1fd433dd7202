/*
 * Connects QuickLaunchFragment's bound fields to views in an inflated layout, looking each one up
 * by id and failing with ButterKnife's required-view error if any is missing. The reload button
 * also gets a debounced click listener that calls onReloadClick, so rapid repeat taps are ignored.
 * unbind reverses all of this by setting the fields to null, which is why the fragment's feed
 * callbacks check taboolaProgress for null.
 */
package com.mg.kode.kodebrowser.ui.home.quick_launch;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mg.kode.kodebrowser.R;

public class QuickLaunchFragment_ViewBinding implements Unbinder {
  private QuickLaunchFragment target;

  /**
   * Kept so unbind can remove the click listener from the reload button.
   */
  private View view7f0a0259;

  @UiThread
  public QuickLaunchFragment_ViewBinding(final QuickLaunchFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_home_quicklaunch, "field 'mRecyclerView'", RecyclerView.class);
    target.homeAdsContainer = Utils.findRequiredViewAsType(source, R.id.home_ads_container, "field 'homeAdsContainer'", ViewGroup.class);
    target.taboolaContainer = Utils.findRequiredViewAsType(source, R.id.taboola_container, "field 'taboolaContainer'", ViewGroup.class);
    target.taboolaProgress = Utils.findRequiredViewAsType(source, R.id.taboola_progress, "field 'taboolaProgress'", ProgressBar.class);
    // One lookup serves both the reloadFeedButton field and the onReloadClick handler.
    view = Utils.findRequiredView(source, R.id.reload_feed, "field 'reloadFeedButton' and method 'onReloadClick'");
    target.reloadFeedButton = Utils.castView(view, R.id.reload_feed, "field 'reloadFeedButton'", ImageButton.class);
    view7f0a0259 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReloadClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuickLaunchFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.homeAdsContainer = null;
    target.taboolaContainer = null;
    target.taboolaProgress = null;
    target.reloadFeedButton = null;

    // Clearing the listener drops the button's reference to the fragment through the anonymous
    // click listener.
    view7f0a0259.setOnClickListener(null);
    view7f0a0259 = null;
  }
}
