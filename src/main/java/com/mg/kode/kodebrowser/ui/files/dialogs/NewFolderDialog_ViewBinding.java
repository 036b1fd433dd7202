/*
 * Fills NewFolderDialog's folderNameInput from the layout's folder_name view and empties it again
 * on unbind. The field is assigned directly, so it must stay visible within this package.
 */
package com.mg.kode.kodebrowser.ui.files.dialogs;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mg.kode.kodebrowser.R;

public class NewFolderDialog_ViewBinding implements Unbinder {
  private NewFolderDialog target;

  @UiThread
  public NewFolderDialog_ViewBinding(NewFolderDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or is not an EditText.
    target.folderNameInput = Utils.findRequiredViewAsType(source, R.id.folder_name, "field 'folderNameInput'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the field be cleared after this.target is nulled. A second unbind then
    // finds null and throws.
    NewFolderDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.folderNameInput = null;
  }
}
