/*
 * Connects the four action views of a FileItemActionDialog layout, rename, move, delete and
 * export, to the matching dialog methods through debounced click listeners. Each view is kept in a
 * field so unbind can detach its listener. unbind may run only once per binding.
 */
package com.mg.kode.kodebrowser.ui.files.dialogs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mg.kode.kodebrowser.R;

public class FileItemActionDialog_ViewBinding implements Unbinder {
  private FileItemActionDialog target;

  private View renameView;

  private View moveView;

  private View deleteView;

  private View exportView;

  /**
   * Every one of the four ids must be present under source, or the matching lookup throws with its
   * quoted method description.
   */
  @UiThread
  public FileItemActionDialog_ViewBinding(final FileItemActionDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.item_action_rename, "method 'onRenameClick'");
    renameView = view;
    // The debounced listener ignores a repeat tap that arrives before the first one has been
    // handled, so the action and its dismiss run once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRenameClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_action_move, "method 'onMoveClick'");
    moveView = view;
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

  /**
   * A second call throws IllegalStateException, because target has already been cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // The listeners are detached view by view, in the same order they were attached, and each
    // field is nulled after its listener is removed.
    renameView.setOnClickListener(null);
    renameView = null;
    moveView.setOnClickListener(null);
    moveView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    exportView.setOnClickListener(null);
    exportView = null;
  }
}
