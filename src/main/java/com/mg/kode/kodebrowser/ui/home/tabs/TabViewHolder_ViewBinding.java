/*
 * Connects TabViewHolder's annotated fields and its close button to the views inside one card. The
 * constructor looks up each required view by id and fails if one is missing or has the wrong type.
 * unbind reverses this by clearing the holder's fields and the button's click listener, and it may
 * run only once.
 */
package com.mg.kode.kodebrowser.ui.home.tabs;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mg.kode.kodebrowser.R;

public class TabViewHolder_ViewBinding implements Unbinder {
  private TabViewHolder target;

  private View buttonCloseView;

  @UiThread
  public TabViewHolder_ViewBinding(final TabViewHolder target, View source) {
    this.target = target;

    View view;
    target.mRootCardView = Utils.findRequiredViewAsType(source, R.id.container_root, "field 'mRootCardView'", CardView.class);
    target.mTitleContainer = Utils.findRequiredViewAsType(source, R.id.container_title, "field 'mTitleContainer'", ViewGroup.class);
    target.mTitleLabel = Utils.findRequiredViewAsType(source, R.id.label_title, "field 'mTitleLabel'", TextView.class);
    target.mPreviewImage = Utils.findRequiredViewAsType(source, R.id.image_preview, "field 'mPreviewImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.button_close, "method 'onCloseClick'");
    buttonCloseView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so one tap
    // closes the tab once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TabViewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootCardView = null;
    target.mTitleContainer = null;
    target.mTitleLabel = null;
    target.mPreviewImage = null;

    buttonCloseView.setOnClickListener(null);
    buttonCloseView = null;
  }
}
