/*
 * Connects the rename, delete and move rows of FolderItemActionDialog's layout to its click
 * handlers, and disconnects them again. The constructor looks up each required view in source,
 * keeps a reference to it, and installs a DebouncingOnClickListener that calls the matching
 * handler. unbind clears target, then every listener and view reference. It may run only once,
 * since a second call finds target already null and throws.
 */
package com.mg.kode.kodebrowser.ui.files.dialogs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mg.kode.kodebrowser.R;

public class FolderItemActionDialog_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a repeated unbind is detected.
   */
  private FolderItemActionDialog target;

  private View renameView;

  private View deleteView;

  private View moveView;

  @UiThread
  public FolderItemActionDialog_ViewBinding(FolderItemActionDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id; the description string names the
    // handler in that error message.
    view = Utils.findRequiredView(source, R.id.item_action_rename, "method 'onRenameClick'");
    renameView = view;
    // The debouncing listener drops a click that follows another one too closely, so a fast double
    // tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRenameClick();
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
    view = Utils.findRequiredView(source, R.id.item_action_move, "method 'onMoveClick'");
    moveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoveClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners also drops the anonymous classes that captured target, so the views
    // no longer keep the dialog reachable.
    renameView.setOnClickListener(null);
    renameView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    moveView.setOnClickListener(null);
    moveView = null;
  }
}
