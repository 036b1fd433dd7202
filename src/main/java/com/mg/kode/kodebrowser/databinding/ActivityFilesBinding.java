/*
 * Abstract data-binding class for the files screen layout. It holds the layout's views as final
 * fields and four bindable variables, and offers static inflate and bind entry points that all end
 * in ViewDataBinding's inflateInternal or bind with R.layout.activity_files. The setters are
 * abstract, so ActivityFilesBindingImpl decides how a new value is stored and rebound, while the
 * getters here just read the protected fields. Callers inflate or bind first, then set the edit,
 * grid, premium and handler variables. The views only reflect those values after the next binding
 * pass.
 */
package com.mg.kode.kodebrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.ui.banners.bottom.BottomBannerView;
import com.mg.kode.kodebrowser.ui.files.FilesImportHandlers;
import com.mg.kode.kodebrowser.ui.files.fileexplorer.FoldersExplorerView;

public abstract class ActivityFilesBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton addStuffButton;

  @NonNull
  public final BottomBannerView bottomBanner;

  @NonNull
  public final LinearLayout contentControlsMenu;

  @NonNull
  public final CoordinatorLayout filesListContainer;

  @NonNull
  public final RelativeLayout filesRootView;

  @NonNull
  public final TextView filterButton;

  @NonNull
  public final FoldersExplorerView foldersExplorer;

  @NonNull
  public final TextView sortButton;

  @Bindable
  protected boolean mIsEditMode;

  @Bindable
  protected boolean mIsGridMode;

  @Bindable
  protected boolean mIsPremium;

  @Bindable
  protected FilesImportHandlers mImportHandlers;

  /**
   * Receives views the subclass has already resolved from the inflated layout; _localFieldCount is
   * the number of observable fields the binding tracks.
   */
  protected ActivityFilesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton addStuffButton, BottomBannerView bottomBanner,
      LinearLayout contentControlsMenu, CoordinatorLayout filesListContainer,
      RelativeLayout filesRootView, TextView filterButton, FoldersExplorerView foldersExplorer,
      TextView sortButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addStuffButton = addStuffButton;
    this.bottomBanner = bottomBanner;
    this.contentControlsMenu = contentControlsMenu;
    this.filesListContainer = filesListContainer;
    this.filesRootView = filesRootView;
    this.filterButton = filterButton;
    this.foldersExplorer = foldersExplorer;
    this.sortButton = sortButton;
  }

  /**
   * The implementation stores the flag and schedules a rebind rather than touching any view
   * directly.
   */
  public abstract void setIsEditMode(boolean isEditMode);

  public boolean getIsEditMode() {
    return mIsEditMode;
  }

  public abstract void setIsGridMode(boolean isGridMode);

  public boolean getIsGridMode() {
    return mIsGridMode;
  }

  public abstract void setIsPremium(boolean isPremium);

  public boolean getIsPremium() {
    return mIsPremium;
  }

  /**
   * Null is accepted; with null handlers the implementation ends up clearing both click listeners.
   */
  public abstract void setImportHandlers(@Nullable FilesImportHandlers importHandlers);

  @Nullable
  public FilesImportHandlers getImportHandlers() {
    return mImportHandlers;
  }

  @NonNull
  public static ActivityFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component registered through DataBindingUtil, which is null when
    // none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_files under root, attaching it only when attachToRoot is true; the
    // component is handed to the binding's adapters.
    return ViewDataBinding.<ActivityFilesBinding>inflateInternal(inflater, R.layout.activity_files, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so no parent layout params are applied and the view is not attached
    // anywhere.
    return ViewDataBinding.<ActivityFilesBinding>inflateInternal(inflater, R.layout.activity_files, null, false, component);
  }

  public static ActivityFilesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFilesBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view; the cast assumes that view came from activity_files.
    return (ActivityFilesBinding)bind(component, view, R.layout.activity_files);
  }
}
