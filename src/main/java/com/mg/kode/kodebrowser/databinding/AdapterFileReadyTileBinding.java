/*
 * Declares the typed access to one tile item: its actions button, name and thumbnail views, and
 * ten bindable values, each with a getter and an abstract setter that a subclass implements to
 * mark the value dirty. The static inflate and bind methods create or attach an instance for
 * R.layout.adapter_file_ready_tile. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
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
import com.mg.kode.kodebrowser.data.model.KodeFile;
import com.mg.kode.kodebrowser.ui.files.FilesEventsCallbacks;
import com.mg.kode.kodebrowser.ui.files.IconLoadedCallback;
import com.squareup.picasso.Picasso;

/**
 * Binding for one adapter_file_ready_tile item: the grid form of a downloaded file.
 */
public abstract class AdapterFileReadyTileBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton actions;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView thumbnail;

  @Bindable
  protected KodeFile mFile;

  @Bindable
  protected int mPosition;

  @Bindable
  protected Picasso mVideoPicasso;

  @Bindable
  protected Picasso mImagePicasso;

  @Bindable
  protected FilesEventsCallbacks mClickEventsCallbacks;

  @Bindable
  protected boolean mIsInSelectionMode;

  @Bindable
  protected boolean mShowPlayIcon;

  @Bindable
  protected IconLoadedCallback mIconLoadedCallback;

  @Bindable
  protected int mSelectionIconResourceId;

  @Bindable
  protected boolean mEnableBigBottomPadding;

  /**
   * Stores the three views taken from the layout. _localFieldCount is the number of observable
   * fields the subclass tracks.
   */
  protected AdapterFileReadyTileBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageButton actions, TextView name, ImageView thumbnail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actions = actions;
    this.name = name;
    this.thumbnail = thumbnail;
  }

  /**
   * Implementations store the value, mark it dirty and request a rebind; views update on the next
   * binding pass, not during this call.
   */
  public abstract void setFile(@Nullable KodeFile file);

  @Nullable
  public KodeFile getFile() {
    return mFile;
  }

  public abstract void setPosition(int position);

  public int getPosition() {
    return mPosition;
  }

  public abstract void setVideoPicasso(@Nullable Picasso videoPicasso);

  @Nullable
  public Picasso getVideoPicasso() {
    return mVideoPicasso;
  }

  public abstract void setImagePicasso(@Nullable Picasso imagePicasso);

  @Nullable
  public Picasso getImagePicasso() {
    return mImagePicasso;
  }

  public abstract void setClickEventsCallbacks(@Nullable FilesEventsCallbacks clickEventsCallbacks);

  @Nullable
  public FilesEventsCallbacks getClickEventsCallbacks() {
    return mClickEventsCallbacks;
  }

  public abstract void setIsInSelectionMode(boolean isInSelectionMode);

  public boolean getIsInSelectionMode() {
    return mIsInSelectionMode;
  }

  public abstract void setShowPlayIcon(boolean showPlayIcon);

  public boolean getShowPlayIcon() {
    return mShowPlayIcon;
  }

  public abstract void setIconLoadedCallback(@Nullable IconLoadedCallback iconLoadedCallback);

  @Nullable
  public IconLoadedCallback getIconLoadedCallback() {
    return mIconLoadedCallback;
  }

  public abstract void setSelectionIconResourceId(int selectionIconResourceId);

  public int getSelectionIconResourceId() {
    return mSelectionIconResourceId;
  }

  public abstract void setEnableBigBottomPadding(boolean enableBigBottomPadding);

  public boolean getEnableBigBottomPadding() {
    return mEnableBigBottomPadding;
  }

  @NonNull
  public static AdapterFileReadyTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates with the default component, attaching to root only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterFileReadyTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the tile layout and returns the binding tied to its root view.
    return ViewDataBinding.<AdapterFileReadyTileBinding>inflateInternal(inflater, R.layout.adapter_file_ready_tile, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterFileReadyTileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterFileReadyTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the tile is inflated without being attached to any
    // parent.
    return ViewDataBinding.<AdapterFileReadyTileBinding>inflateInternal(inflater, R.layout.adapter_file_ready_tile, null, false, component);
  }

  public static AdapterFileReadyTileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterFileReadyTileBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated adapter_file_ready_tile layout. The result of the
    // general bind is cast to this type.
    return (AdapterFileReadyTileBinding)bind(component, view, R.layout.adapter_file_ready_tile);
  }
}
