/*
 * Connects the move, delete and export rows of MultiItemsActionDialog's layout to its handlers.
 * The export row is looked up as a required view even when the dialog hides it, so the layout must
 * always contain it. unbind reverses every step and throws if it is called a second time.
 */
package com.mg.kode.kodebrowser.ui.files.dialogs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mg.kode.kodebrowser.R;

public class MultiItemsActionDialog_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind; a null value marks the bindings as already released.
   */
  private MultiItemsActionDialog target;

  private View moveView;

  private View deleteView;

  private View exportView;

  @UiThread
  public MultiItemsActionDialog_ViewBinding(MultiItemsActionDialog target, View source) {
    this.target = target;

    View view;
    // If the id is missing, findRequiredView throws and uses this description to name the handler.
    view = Utils.findRequiredView(source, R.id.item_action_move, "method 'onMoveClick'");
    moveView = view;
    // Debouncing stops a quick double tap from calling the handler, and therefore the view model,
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_action_delete, "method 'onDeleteClick'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeleteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_action_export, "method 'onExportClick'");
    exportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExportClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing both the listeners and the fields releases the views and the dialog the listeners
    // captured.
    moveView.setOnClickListener(null);
    moveView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    exportView.setOnClickListener(null);
    exportView = null;
  }
}
