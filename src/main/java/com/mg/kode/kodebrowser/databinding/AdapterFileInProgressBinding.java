/*
 * Declares the data binding for the adapter_file_in_progress layout: final references to its
 * eleven named views, plus protected @Bindable fields that hold the values the layout reads. Each
 * field has a public getter that only returns the stored value; the matching setters are abstract,
 * so a subclass decides how a new value reaches the views. The static inflate methods build an
 * instance by inflating R.layout.adapter_file_in_progress, and the bind methods wrap a view that
 * was already inflated from it. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.mg.kode.kodebrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.data.model.KodeFile;
import com.mg.kode.kodebrowser.ui.files.FilesEventsCallbacks;

/**
 * The getters read the protected fields directly, so they show the last value a setter stored even
 * if the views have not been rebound yet. The subclass in this document writes these fields and
 * copies them into the views later.
 */
public abstract class AdapterFileInProgressBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cancel;

  @NonNull
  public final TextView completedSize;

  @NonNull
  public final TextView error;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView pauseResume;

  @NonNull
  public final TextView pending;

  @NonNull
  public final TextView percentageDone;

  @NonNull
  public final TextView processing;

  @NonNull
  public final ProgressBar progress;

  /**
   * The outer LinearLayout of the row; the subclass sets the click, long-click and bottom-padding
   * bindings on it rather than on a child.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView thumbnail;

  /**
   * Receives the row's click events; when it is null, the subclass ignores every click and long
   * click.
   */
  @Bindable
  protected FilesEventsCallbacks mClickEventsCallbacks;

  @Bindable
  protected boolean mEnableBigBottomPadding;

  /**
   * Supplies the text for name and the choice of pause or resume icon, and its id is the value
   * passed to every click callback.
   */
  @Bindable
  protected KodeFile mFile;

  @Bindable
  protected int mIconResourceId;

  @Bindable
  protected boolean mInProgress;

  @Bindable
  protected boolean mIsInSelectionMode;

  @Bindable
  protected String mPercentage;

  /**
   * Passed with the file id when the row is clicked; no view displays it.
   */
  @Bindable
  protected int mPosition;

  /**
   * Pushed into ProgressBar.setProgress on progress.
   */
  @Bindable
  protected int mProgressDone;

  @Bindable
  protected int mSelectionIconResourceId;

  @Bindable
  protected boolean mShowError;

  @Bindable
  protected boolean mShowPending;

  /**
   * Chooses between showing the processing label and showing percentageDone; the two are shown in
   * opposite states.
   */
  @Bindable
  protected boolean mShowProcessing;

  @Bindable
  protected String mSizeReady;

  /**
   * The subclass finds the views in the inflated hierarchy and passes them here in this fixed
   * order; _localFieldCount is the number of observable fields the binding watches.
   */
  protected AdapterFileInProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView cancel, TextView completedSize, TextView error, TextView name, ImageView pauseResume,
      TextView pending, TextView percentageDone, TextView processing, ProgressBar progress,
      LinearLayout rootView, ImageView thumbnail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.completedSize = completedSize;
    this.error = error;
    this.name = name;
    this.pauseResume = pauseResume;
    this.pending = pending;
    this.percentageDone = percentageDone;
    this.processing = processing;
    this.progress = progress;
    this.rootView = rootView;
    this.thumbnail = thumbnail;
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

  public abstract void setPercentage(@Nullable String percentage);

  @Nullable
  public String getPercentage() {
    return mPercentage;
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

  public abstract void setShowProcessing(boolean showProcessing);

  public boolean getShowProcessing() {
    return mShowProcessing;
  }

  public abstract void setSizeReady(@Nullable String sizeReady);

  @Nullable
  public String getSizeReady() {
    return mSizeReady;
  }

  @NonNull
  public static AdapterFileInProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form with the default component, so callers need no binding
    // component of their own.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterFileInProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterFileInProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned root has no layout params
    // from a parent.
    return ViewDataBinding.<AdapterFileInProgressBinding>inflateInternal(inflater, R.layout.adapter_file_in_progress, null, false, component);
  }

  @Deprecated
  @NonNull
  public static AdapterFileInProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterFileInProgressBinding>inflateInternal(inflater, R.layout.adapter_file_in_progress, root, attachToRoot, component);
  }

  /**
   * For a view already inflated from adapter_file_in_progress, for example a recycled row, instead
   * of inflating a new one.
   */
  public static AdapterFileInProgressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterFileInProgressBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdapterFileInProgressBinding)bind(component, view, R.layout.adapter_file_in_progress);
  }
}
