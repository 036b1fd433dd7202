/*
 * Connects the FilesActivity fields to the views in its layout and wires the filter and sort
 * buttons to showFilterMenu and showSortMenu. The constructor looks up each view by id in the
 * given root, and unbind later clears those fields and both click listeners. It must be built on
 * the UI thread after the layout is set, and unbind may run only once.
 */
package com.mg.kode.kodebrowser.ui.files;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.ui.banners.bottom.BottomBannerView;
import com.mg.kode.kodebrowser.ui.files.fileexplorer.FoldersExplorerView;

public class FilesActivity_ViewBinding implements Unbinder {
  private FilesActivity target;

  /**
   * Kept so unbind can remove the click listener from the filter button.
   */
  private View filterButtonView;

  private View sortButtonView;

  @UiThread
  public FilesActivity_ViewBinding(FilesActivity target) {
    // Without an explicit root, views are looked up in the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FilesActivity_ViewBinding(final FilesActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, with the quoted field name in the message,
    // so a layout lacking any of these views fails at bind time.
    target.rootView = Utils.findRequiredView(source, R.id.files_root_view, "field 'rootView'");
    target.foldersExplorer = Utils.findRequiredViewAsType(source, R.id.folders_explorer, "field 'foldersExplorer'", FoldersExplorerView.class);
    target.contentControlsMenu = Utils.findRequiredViewAsType(source, R.id.content_controls_menu, "field 'contentControlsMenu'", LinearLayout.class);
    target.filesListContainer = Utils.findRequiredViewAsType(source, R.id.files_list_container, "field 'filesListContainer'", CoordinatorLayout.class);
    view = Utils.findRequiredView(source, R.id.filter_button, "field 'filterButton' and method 'showFilterMenu'");
    target.filterButton = Utils.castView(view, R.id.filter_button, "field 'filterButton'", TextView.class);
    filterButtonView = view;
    // The debouncing listener drops clicks that come too quickly after one already being handled,
    // so a double tap opens the menu once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showFilterMenu();
      }
    });
    view = Utils.findRequiredView(source, R.id.sort_button, "field 'sortButton' and method 'showSortMenu'");
    target.sortButton = Utils.castView(view, R.id.sort_button, "field 'sortButton'", TextView.class);
    sortButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showSortMenu();
      }
    });
    target.addStuffButton = Utils.findRequiredViewAsType(source, R.id.add_stuff_button, "field 'addStuffButton'", FloatingActionButton.class);
    target.bottomBanner = Utils.findRequiredViewAsType(source, R.id.bottom_banner, "field 'bottomBanner'", BottomBannerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilesActivity target = this.target;
    // A second unbind throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.foldersExplorer = null;
    target.contentControlsMenu = null;
    target.filesListContainer = null;
    target.filterButton = null;
    target.sortButton = null;
    target.addStuffButton = null;
    target.bottomBanner = null;

    // Removing the listeners drops their references to the activity held by the button views.
    filterButtonView.setOnClickListener(null);
    filterButtonView = null;
    sortButtonView.setOnClickListener(null);
    sortButtonView = null;
  }
}
