/*
 * A full-size overlay that slides a native ad up from below over a dimming background, then slides
 * it back down. initNativeAd asks AdsController for an ad and, if the view is still attached when
 * it arrives, inflates it into the placeholder; show does nothing until an ad has been stored.
 * While the ad container is visible, the view consumes every touch and hides itself on a release
 * outside the container. The dismiss control opens SubscriptionsActivity and hides shortly
 * afterwards. The optional VisibleCallback hears of each change as soon as show or hide starts its
 * animations, not when they finish.
 */
package com.mg.kode.kodebrowser.ui.mediaviewer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.ui.store.SubscriptionsActivity;
import com.mg.kode.kodebrowser.utils.AdsController;

public class MediaViewerAdView extends RelativeLayout {

  /**
   * Set on detach and never cleared, so an ad that arrives later is not stored or shown.
   */
  private boolean isDetached = false;

  private UnifiedNativeAd nativeAd;
  /**
   * Makes repeated dismiss taps open SubscriptionsActivity only once per showing; show clears it.
   */
  private boolean isStoreActivityLaunched;

  boolean isStoreActivityLaunched() {
    return isStoreActivityLaunched;
  }

  void resetStoreActivityLaunched() {
    isStoreActivityLaunched = false;
  }

  @BindView(R.id.background) View mBackground;
  @BindView(R.id.container_ad) ViewGroup mAdContainer;

  private VisibleCallback mCallback;

  public MediaViewerAdView(Context context) {
    this(context, null);
  }

  public MediaViewerAdView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MediaViewerAdView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    inflate(getContext(), R.layout.view_media_viewer_ad, this);

    ButterKnife.bind(this);

    // Starts hidden, with a transparent background and an invisible container, which is the same
    // state hide leaves behind.
    mBackground.setAlpha(0f);
    mAdContainer.setVisibility(INVISIBLE);
  }

  public void setVisibleCallback(VisibleCallback callback) {
    mCallback = callback;
  }

  public interface VisibleCallback {
    void onVisibleChange(boolean visible);
  }

  public void show() {
    if (nativeAd == null){
      return;
    }
    resetStoreActivityLaunched();

    mBackground.animate().alpha(1f).start();

    // Drops the container by its own height and animates it back to zero: a 400 px container
    // starts 400 px low. Before layout the height is 0, so the container just appears.
    mAdContainer.setTranslationY(mAdContainer.getHeight());
    mAdContainer.animate().translationY(0f).setListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationStart(Animator animation) {
        // Visibility turns on at animation start so the container is drawn while it slides in;
        // hide turns it off only at animation end, so it stays drawn while it slides out.
        mAdContainer.setVisibility(VISIBLE);
      }
    }).start();

    if (mCallback != null) {
      mCallback.onVisibleChange(true);
    }
  }

  public void hide() {
    mBackground.animate().alpha(0f).start();

    mAdContainer.animate().translationY(mAdContainer.getHeight()).setListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        mAdContainer.setVisibility(INVISIBLE);
      }
    }).start();

    if (mCallback != null) {
      mCallback.onVisibleChange(false);
    }
  }

  public void initNativeAd(LayoutInflater inflater) {

    AdsController.INSTANCE.loadNativeAd(getContext(),nativeAdRes -> {

      // Each new result replaces the ad held before and destroys the old one first.
      if(nativeAd != null){
        nativeAd.destroy();
      }

      if (isDetached) {
        return;
      }
      nativeAd = nativeAdRes;

      FrameLayout frameLayout = findViewById(R.id.adplaceholder);
      // Inflating with a null parent drops the root's layout attributes, so the view takes
      // FrameLayout's default params when it is added.
      UnifiedNativeAdView adView = (UnifiedNativeAdView) inflater .inflate(R.layout.ad_native_big, null);

      AdsController.INSTANCE.populateNativeAdView(nativeAdRes,adView,getContext());

      // Clearing first keeps at most one ad view in the placeholder across repeated loads.
      frameLayout.removeAllViews();
      frameLayout.addView(adView);
    });
  };

  @Override
  public boolean isShown() {
    // Here shown means only that the ad container is visible, whatever the visibility of this view
    // or its ancestors.
    return mAdContainer.getVisibility() == View.VISIBLE;
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();

    isDetached = true;
    if(nativeAd != null){
      nativeAd.destroy();
    }
  }

  @OnClick ({R.id.container_dismiss})
  public void onDismissClick () {

    if (false == isStoreActivityLaunched()) {
      isStoreActivityLaunched = true;
      // Hide is posted 300 ms later on the current thread's looper, so the overlay slides away
      // after the subscription screen has started opening.
      getContext().startActivity(new Intent(getContext(), SubscriptionsActivity.class));
      // Dismiss ad with delay.
      new Handler().postDelayed(MediaViewerAdView.this::hide, 300);
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Returning false while the ad is hidden lets touches pass through to the views beneath.
    if (mAdContainer.getVisibility() != VISIBLE) {
      return false;
    }

    int x = Math.round(event.getX());
    int y = Math.round(event.getY());

    if (event .getActionMasked() == MotionEvent.ACTION_UP) {
      // Only a release strictly outside the container's edges hides the ad; a release inside or
      // exactly on an edge does nothing, and the touch is still consumed.
      if (x <= mAdContainer.getLeft() || x >= mAdContainer.getRight() || y <= mAdContainer.getTop() || y >= mAdContainer.getBottom()) {
        hide();
      }
    }

    return true;
  }
}
