/*
 * Declares the data binding for the adapter_file_in_progress_tile layout: final references to its
 * eight named views, plus protected @Bindable fields for the values that layout reads. The getters
 * only return the stored fields and the setters are abstract, so a subclass decides when the views
 * change. The variable set matches the list-row binding except that the percentage text is held as
 * mPersentageDone and there is no showProcessing value. The inflate methods inflate
 * R.layout.adapter_file_in_progress_tile, and the bind methods wrap a view already inflated from
 * it, using DataBindingUtil.getDefaultComponent() unless a component is passed.
 */
package com.mg.kode.kodebrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.data.model.KodeFile;
import com.mg.kode.kodebrowser.ui.files.FilesEventsCallbacks;

/**
 * There are no cancel, thumbnail or root view fields here, so file events have to be wired through
 * the bound variables and the eight views listed.
 */
public abstract class AdapterFileInProgressTileBinding extends ViewDataBinding {
  @NonNull
  public final TextView completedSize;

  @NonNull
  public final TextView error;

  @NonNull
  public final TextView name;

  @NonNull
  public final AppCompatImageView pauseResume;

  @NonNull
  public final TextView pending;

  @NonNull
  public final TextView percentageDone;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ImageView selectorLayer;

  /**
   * Receives the tile's click events; it may be null.
   */
  @Bindable
  protected FilesEventsCallbacks mClickEventsCallbacks;

  @Bindable
  protected boolean mEnableBigBottomPadding;

  /**
   * The file shown in the tile; its getter returns null until setFile is called.
   */
  @Bindable
  protected KodeFile mFile;

  @Bindable
  protected int mIconResourceId;

  @Bindable
  protected boolean mInProgress;

  @Bindable
  protected boolean mIsInSelectionMode;

  /**
   * Holds the percentage text for the tile; the setter and getter use this exact spelling.
   */
  @Bindable
  protected String mPersentageDone;

  /**
   * The tile's place in its list, stored for the subclass; no view field displays it.
   */
  @Bindable
  protected int mPosition;

  @Bindable
  protected int mProgressDone;

  @Bindable
  protected int mSelectionIconResourceId;

  @Bindable
  protected boolean mShowError;

  @Bindable
  protected boolean mShowPending;

  @Bindable
  protected String mSizeReady;

  /**
   * The subclass passes the located views in this fixed order; _localFieldCount is the number of
   * observable fields the binding watches.
   */
  protected AdapterFileInProgressTileBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView completedSize, TextView error, TextView name,
      AppCompatImageView pauseResume, TextView pending, TextView percentageDone,
      ProgressBar progress, ImageView selectorLayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.completedSize = completedSize;
    this.error = error;
    this.name = name;
    this.pauseResume = pauseResume;
    this.pending = pending;
    this.percentageDone = percentageDone;
    this.progress = progress;
    this.selectorLayer = selectorLayer;
  }

  public abstract void setClickEventsCallbacks(@Nullable FilesEventsCallbacks clickEventsCallbacks);

  @Nullable
  public FilesEventsCallbacks getClickEventsCallbacks() {
    return mClickEventsCallbacks;
  }

  public abstract void setEnableBigBottomPadding(boolean enableBigBottomPadding);

  public boolean getEnableBigBottomPadding() {
    return mEnableBigBottomPadding;
  }

  public abstract void setFile(@Nullable KodeFile file);

  @Nullable
  public KodeFile getFile() {
    return mFile;
  }

  public abstract void setIconResourceId(int iconResourceId);

  public int getIconResourceId() {
    return mIconResourceId;
  }

  public abstract void setInProgress(boolean inProgress);

  public boolean getInProgress() {
    return mInProgress;
  }

  public abstract void setIsInSelectionMode(boolean isInSelectionMode);

  public boolean getIsInSelectionMode() {
    return mIsInSelectionMode;
  }

  public abstract void setPersentageDone(@Nullable String persentageDone);

  @Nullable
  public String getPersentageDone() {
    return mPersentageDone;
  }

  public abstract void setPosition(int position);

  public int getPosition() {
    return mPosition;
  }

  public abstract void setProgressDone(int progressDone);

  public int getProgressDone() {
    return mProgressDone;
  }

  public abstract void setSelectionIconResourceId(int selectionIconResourceId);

  public int getSelectionIconResourceId() {
    return mSelectionIconResourceId;
  }

  public abstract void setShowError(boolean showError);

  public boolean getShowError() {
    return mShowError;
  }

  public abstract void setShowPending(boolean showPending);

  public boolean getShowPending() {
    return mShowPending;
  }

  public abstract void setSizeReady(@Nullable String sizeReady);

  @Nullable
  public String getSizeReady() {
    return mSizeReady;
  }

  @NonNull
  public static AdapterFileInProgressTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterFileInProgressTileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterFileInProgressTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false.
    return ViewDataBinding.<AdapterFileInProgressTileBinding>inflateInternal(inflater, R.layout.adapter_file_in_progress_tile, null, false, component);
  }

  @Deprecated
  @NonNull
  public static AdapterFileInProgressTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterFileInProgressTileBinding>inflateInternal(inflater, R.layout.adapter_file_in_progress_tile, root, attachToRoot, component);
  }

  /**
   * For a view already inflated from adapter_file_in_progress_tile, instead of inflating a new
   * one.
   */
  public static AdapterFileInProgressTileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterFileInProgressTileBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (AdapterFileInProgressTileBinding)bind(component, view, R.layout.adapter_file_in_progress_tile);
  }
}
