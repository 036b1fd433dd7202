/*
 * Abstract binding for one folder row in a file list. It exposes the row's action button, name,
 * container and thumbnail as final fields and holds six bindable variables: the folder, click
 * callbacks, selection icon resource, position, selection-mode flag and bottom-padding flag.
 * Setters are abstract, so a subclass decides how each value is stored and applied, while getters
 * read the protected fields directly. Rows are created through the inflate overloads or attached
 * to an existing view with bind, all resolving to R.layout.adapter_file_folder.
 */
package com.mg.kode.kodebrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.data.model.KodeFolder;
import com.mg.kode.kodebrowser.ui.files.FilesEventsCallbacks;

public abstract class AdapterFileFolderBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton actions;

  @NonNull
  public final TextView name;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView thumbnail;

  @Bindable
  protected KodeFolder mFolder;

  @Bindable
  protected FilesEventsCallbacks mClickEventsCallbacks;

  /**
   * A resource id rather than a drawable; the getter returns whatever int was last set, and 0
   * before any set.
   */
  @Bindable
  protected int mSelectionIconResourceId;

  @Bindable
  protected int mPosition;

  @Bindable
  protected boolean mIsInSelectionMode;

  @Bindable
  protected boolean mEnableBigBottomPadding;

  /**
   * The subclass passes in views already found in adapter_file_folder; this constructor only
   * stores them.
   */
  protected AdapterFileFolderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton actions, TextView name, LinearLayout rootView, ImageView thumbnail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actions = actions;
    this.name = name;
    this.rootView = rootView;
    this.thumbnail = thumbnail;
  }

  /**
   * Accepts null; what the row shows then depends on the subclass's binding code.
   */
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

  @NonNull
  public static AdapterFileFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Attaches to root only when attachToRoot is true, using the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterFileFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterFileFolderBinding>inflateInternal(inflater, R.layout.adapter_file_folder, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterFileFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterFileFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The row is inflated with no parent and is never attached, so the caller must add the root
    // view itself.
    return ViewDataBinding.<AdapterFileFolderBinding>inflateInternal(inflater, R.layout.adapter_file_folder, null, false, component);
  }

  public static AdapterFileFolderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterFileFolderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from adapter_file_folder.
    return (AdapterFileFolderBinding)bind(component, view, R.layout.adapter_file_folder);
  }
}
