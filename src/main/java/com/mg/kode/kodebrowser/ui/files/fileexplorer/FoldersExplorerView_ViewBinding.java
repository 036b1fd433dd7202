/*
 * Binds FoldersExplorerView's three child views and its start padding from resources. The
 * one-argument constructor looks up the ids in the view itself. unbind clears the three view
 * fields and may run only once: the first call drops the target and a second call throws.
 */
package com.mg.kode.kodebrowser.ui.files.fileexplorer;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mg.kode.kodebrowser.R;

public class FoldersExplorerView_ViewBinding implements Unbinder {
  private FoldersExplorerView target;

  @UiThread
  public FoldersExplorerView_ViewBinding(FoldersExplorerView target) {
    this(target, target);
  }

  @UiThread
  public FoldersExplorerView_ViewBinding(FoldersExplorerView target, View source) {
    this.target = target;

    target.foldersList = Utils.findRequiredViewAsType(source, R.id.folders_list, "field 'foldersList'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.file_name, "field 'title'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    // getDimensionPixelSize rounds the dimension to whole pixels. unbind does not reset this
    // field.
    target.foldersItemPaddingStart = source.getContext().getResources().getDimensionPixelSize(R.dimen.folders_explorer_item_paddingStart);
  }

  @Override
  @CallSuper
  public void unbind() {
    FoldersExplorerView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.foldersList = null;
    target.title = null;
    target.icon = null;
  }
}
