/*
 * Assigns RenameDialog's fileNameInput from the file_name view of the bound layout and clears it
 * on unbind. A second unbind throws.
 */
package com.mg.kode.kodebrowser.ui.files.dialogs;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mg.kode.kodebrowser.R;

public class RenameDialog_ViewBinding implements Unbinder {
  private RenameDialog target;

  @UiThread
  public RenameDialog_ViewBinding(RenameDialog target, View source) {
    this.target = target;

    // Throws if file_name is absent from source or is not an EditText.
    target.fileNameInput = Utils.findRequiredViewAsType(source, R.id.file_name, "field 'fileNameInput'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can still be cleared after this.target is set to null.
    RenameDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fileNameInput = null;
  }
}
