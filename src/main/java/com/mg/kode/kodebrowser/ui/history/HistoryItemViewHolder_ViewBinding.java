/*
 * ButterKnife binding that assigns the favicon, title and URL views of HistoryItemViewHolder. It
 * attaches debounced click listeners: container_history calls onHistoryClick and button_option
 * calls onOptionClick. Both clickable views are kept in fields so that unbind can remove their
 * listeners.
 */
package com.mg.kode.kodebrowser.ui.history;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.ui.custom.FavIconView;

public class HistoryItemViewHolder_ViewBinding implements Unbinder {
  private HistoryItemViewHolder target;

  /**
   * view7f0a00d1 holds container_history and view7f0a0087 holds button_option.
   */
  private View view7f0a00d1;

  private View view7f0a0087;

  @UiThread
  public HistoryItemViewHolder_ViewBinding(final HistoryItemViewHolder target, View source) {
    this.target = target;

    View view;
    target.mFavImage = Utils.findRequiredViewAsType(source, R.id.image_fav, "field 'mFavImage'", FavIconView.class);
    target.mTitleLabel = Utils.findRequiredViewAsType(source, R.id.label_title, "field 'mTitleLabel'", TextView.class);
    target.mUrlLabel = Utils.findRequiredViewAsType(source, R.id.label_url, "field 'mUrlLabel'", TextView.class);
    // These two views are looked up only for their click methods; the holder has no field for
    // them.
    view = Utils.findRequiredView(source, R.id.container_history, "method 'onHistoryClick'");
    view7f0a00d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHistoryClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_option, "method 'onOptionClick'");
    view7f0a0087 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOptionClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryItemViewHolder target = this.target;
    // A second unbind throws IllegalStateException, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFavImage = null;
    target.mTitleLabel = null;
    target.mUrlLabel = null;

    // Listeners are removed before the references are dropped, so the views stop pointing at the
    // holder.
    view7f0a00d1.setOnClickListener(null);
    view7f0a00d1 = null;
    view7f0a0087.setOnClickListener(null);
    view7f0a0087 = null;
  }
}
