/*
 * Attaches debounced click listeners to the two action rows of an ErrorFileDialog layout and
 * forwards the clicked view to the dialog's handlers. It keeps both rows so unbind can detach
 * their listeners, and clearing the target makes a second unbind throw.
 */
package com.mg.kode.kodebrowser.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mg.kode.kodebrowser.R;

public class ErrorFileDialog_ViewBinding implements Unbinder {
  private ErrorFileDialog target;

  private View openInNewTabView;

  private View deleteView;

  @UiThread
  public ErrorFileDialog_ViewBinding(ErrorFileDialog target, View source) {
    this.target = target;

    View view;
    // The row must exist in the layout; otherwise the lookup throws with a message naming the
    // handler.
    view = Utils.findRequiredView(source, R.id.container_open_web_page, "method 'onOpenInNewTabClick'");
    openInNewTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenInNewTabClick(p0);
        }
    });
    view = Utils.findRequiredView(source, R.id.container_delete, "method 'onDeleteFile'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteFile(p0);
        }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    openInNewTabView.setOnClickListener(null);
    openInNewTabView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
