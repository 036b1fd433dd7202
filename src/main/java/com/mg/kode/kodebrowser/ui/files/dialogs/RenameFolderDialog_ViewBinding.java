/*
 * Sets RenameFolderDialog's folderNameInput from the layout's folder_name view and clears it on
 * unbind. unbind throws if it has already run.
 */
package com.mg.kode.kodebrowser.ui.files.dialogs;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mg.kode.kodebrowser.R;

public class RenameFolderDialog_ViewBinding implements Unbinder {
  private RenameFolderDialog target;

  @UiThread
  public RenameFolderDialog_ViewBinding(RenameFolderDialog target, View source) {
    this.target = target;

    // Throws if folder_name is missing from source or is not an EditText.
    target.folderNameInput = Utils.findRequiredViewAsType(source, R.id.folder_name, "field 'folderNameInput'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the target reachable long enough to clear its field after this.target
    // becomes null.
    RenameFolderDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.folderNameInput = null;
  }
}
