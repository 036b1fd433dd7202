/*
 * Connects the edit and delete rows of a MediaViewerOptionDialog to onEditClick and onDeleteClick,
 * and removes those links on unbind. Each row is looked up as a required view, kept in a field,
 * and given a debouncing listener. The handlers take no argument, so the clicked view is not
 * passed on.
 */
package com.mg.kode.kodebrowser.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mg.kode.kodebrowser.R;

public class MediaViewerOptionDialog_ViewBinding implements Unbinder {
  private MediaViewerOptionDialog target;

  private View view2131361996;

  private View view2131361993;

  @UiThread
  public MediaViewerOptionDialog_ViewBinding(final MediaViewerOptionDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.container_edit, "method 'onEditClick'");
    view2131361996 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.container_delete, "method 'onDeleteClick'");
    view2131361993 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call throws. Otherwise the target is cleared first, then each row loses its
    // listener and its reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131361996.setOnClickListener(null);
    view2131361996 = null;
    view2131361993.setOnClickListener(null);
    view2131361993 = null;
  }
}
