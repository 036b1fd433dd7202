/*
 * ButterKnife binding that finds label_title in the header row and assigns it to mTitleLabel.
 * unbind clears the field and throws IllegalStateException if it is called a second time.
 */
package com.mg.kode.kodebrowser.ui.history;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mg.kode.kodebrowser.R;

public class HistoryHeaderViewHolder_ViewBinding implements Unbinder {
  private HistoryHeaderViewHolder target;

  @UiThread
  public HistoryHeaderViewHolder_ViewBinding(HistoryHeaderViewHolder target, View source) {
    this.target = target;

    // Throws if the row lacks label_title or if that view is not a TextView.
    target.mTitleLabel = Utils.findRequiredViewAsType(source, R.id.label_title, "field 'mTitleLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryHeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleLabel = null;
  }
}
