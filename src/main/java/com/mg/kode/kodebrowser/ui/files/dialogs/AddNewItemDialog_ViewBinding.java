/*
 * Attaches click handlers to the add-folder and import-file views of an AddNewItemDialog layout
 * and removes them on unbind. A click on the add-folder view calls the target's
 * onFilterVideosClick. A click on the import-file view calls its onFilterPhotosClick.
 */
package com.mg.kode.kodebrowser.ui.files.dialogs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mg.kode.kodebrowser.R;

public class AddNewItemDialog_ViewBinding implements Unbinder {
  private AddNewItemDialog target;

  private View addFolderView;

  private View importFileView;

  /**
   * Both ids must exist under the source view, or findRequiredView throws with the quoted method
   * description.
   */
  @UiThread
  public AddNewItemDialog_ViewBinding(final AddNewItemDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.menu_item_add_folder, "method 'onFilterVideosClick'");
    addFolderView = view;
    // A debounced listener, so rapid repeat taps collapse into a single call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFilterVideosClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_item_import_file, "method 'onFilterPhotosClick'");
    importFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFilterPhotosClick();
      }
    });
  }

  /**
   * A second unbind throws IllegalStateException, because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Detaches each listener so the views stop calling into the dialog after unbinding.
    addFolderView.setOnClickListener(null);
    addFolderView = null;
    importFileView.setOnClickListener(null);
    importFileView = null;
  }
}
