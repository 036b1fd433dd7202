/*
 * Declares the views and bindable variables of the folder tile layout, together with the ways to
 * obtain a binding for it. Getters here return the stored fields, and the abstract setters are
 * where a concrete binding marks changes and schedules view updates. Every inflate and bind
 * overload ends in ViewDataBinding with R.layout.adapter_file_folder_tile. The overloads without a
 * component argument pass DataBindingUtil's default component.
 */
package com.mg.kode.kodebrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.data.model.KodeFolder;
import com.mg.kode.kodebrowser.ui.files.FilesEventsCallbacks;

/**
 * Binding for one adapter_file_folder_tile item: the grid form of a folder row, with the
 * folder's background image as an extra variable.
 */
public abstract class AdapterFileFolderTileBinding extends ViewDataBinding {
  /**
   * The view fields are set once in the constructor from the views the layout binding located, and
   * they never change.
   */
  @NonNull
  public final ImageButton actions;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView thumbnail;

  /**
   * The bindable fields hold the values last passed to the abstract setters, and the getters
   * return them unchanged.
   */
  @Bindable
  protected KodeFolder mFolder;

  @Bindable
  protected FilesEventsCallbacks mClickEventsCallbacks;

  @Bindable
  protected int mSelectionIconResourceId;

  @Bindable
  protected int mPosition;

  @Bindable
  protected boolean mIsInSelectionMode;

  @Bindable
  protected boolean mEnableBigBottomPadding;

  @Bindable
  protected int mFolderBackgroundRes;

  /**
   * _localFieldCount is the number of observable fields the concrete binding watches, passed
   * straight to ViewDataBinding.
   */
  protected AdapterFileFolderTileBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageButton actions, TextView name, ImageView thumbnail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actions = actions;
    this.name = name;
    this.thumbnail = thumbnail;
  }

  public abstract void setFolder(@Nullable KodeFolder folder);

  @Nullable
  public KodeFolder getFolder() {
    return mFolder;
  }

  public abstract void setClickEventsCallbacks(@Nullable FilesEventsCallbacks clickEventsCallbacks);

  @Nullable
  public FilesEventsCallbacks getClickEventsCallbacks() {
    return mClickEventsCallbacks;
  }

  public abstract void setSelectionIconResourceId(int selectionIconResourceId);

  public int getSelectionIconResourceId() {
    return mSelectionIconResourceId;
  }

  public abstract void setPosition(int position);

  public int getPosition() {
    return mPosition;
  }

  public abstract void setIsInSelectionMode(boolean isInSelectionMode);

  public boolean getIsInSelectionMode() {
    return mIsInSelectionMode;
  }

  public abstract void setEnableBigBottomPadding(boolean enableBigBottomPadding);

  public boolean getEnableBigBottomPadding() {
    return mEnableBigBottomPadding;
  }

  public abstract void setFolderBackgroundRes(int folderBackgroundRes);

  public int getFolderBackgroundRes() {
    return mFolderBackgroundRes;
  }

  /**
   * With attachToRoot true, the inflated view is added to root. With false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static AdapterFileFolderTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterFileFolderTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the tile layout and returns the binding attached to its root view.
    return ViewDataBinding.<AdapterFileFolderTileBinding>inflateInternal(inflater, R.layout.adapter_file_folder_tile, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterFileFolderTileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout parameters on the layout's root element are not
    // applied until the view is added somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterFileFolderTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterFileFolderTileBinding>inflateInternal(inflater, R.layout.adapter_file_folder_tile, null, false, component);
  }

  /**
   * The view must have been inflated from adapter_file_folder_tile, since the binding is looked up
   * for that layout.
   */
  public static AdapterFileFolderTileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterFileFolderTileBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdapterFileFolderTileBinding)bind(component, view, R.layout.adapter_file_folder_tile);
  }
}
