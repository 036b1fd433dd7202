/*
 * Binds MediaViewerAdView's background and ad container fields and sends clicks on the dismiss
 * control to onDismissClick, using the view itself as the lookup root. A missing id, or a
 * container that is not a ViewGroup, throws during binding. unbind clears both fields and the
 * listener once; a second call throws.
 */
package com.mg.kode.kodebrowser.ui.mediaviewer;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mg.kode.kodebrowser.R;

public class MediaViewerAdView_ViewBinding implements Unbinder {
  private MediaViewerAdView target;

  private View view7f0a00cb;

  @UiThread
  public MediaViewerAdView_ViewBinding(MediaViewerAdView target) {
    // The view is both target and root, so ids are found among its own children, which exist only
    // after its layout has been inflated into it.
    this(target, target);
  }

  @UiThread
  public MediaViewerAdView_ViewBinding(final MediaViewerAdView target, View source) {
    this.target = target;

    View view;
    target.mBackground = Utils.findRequiredView(source, R.id.background, "field 'mBackground'");
    target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.container_ad, "field 'mAdContainer'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.container_dismiss, "method 'onDismissClick'");
    view7f0a00cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDismissClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaViewerAdView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackground = null;
    target.mAdContainer = null;

    view7f0a00cb.setOnClickListener(null);
    view7f0a00cb = null;
  }
}
