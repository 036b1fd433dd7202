/*
 * Typed handle for the file-list layout: a RecyclerView reference plus a bindable flag that
 * decides whether the list or its empty-list note is shown. Every inflate and bind overload ends
 * in ViewDataBinding's internal inflate or bind with R.layout.fragment_file_list, so the object
 * returned is the subclass the data binding runtime maps to that layout. Callers change the flag
 * only through setShowFileList, whose concrete subclass schedules the rebind.
 */
package com.mg.kode.kodebrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mg.kode.kodebrowser.R;

/**
 * Binding for fragment_file_list: the files list, or an empty-list note when showFileList is false.
 */
public abstract class FragmentFileListBinding extends ViewDataBinding {
  /**
   * The RecyclerView from the layout, handed in by the subclass constructor; it is final, so it
   * stays fixed for the binding's lifetime.
   */
  @NonNull
  public final RecyclerView filesList;

  /**
   * Backing value for the showFileList variable, written by the subclass setter, which also marks
   * it dirty.
   */
  @Bindable
  protected boolean mShowFileList;

  protected FragmentFileListBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView filesList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.filesList = filesList;
  }

  /**
   * Implemented by the subclass so that storing the value also flags it dirty and requests a
   * rebind; assigning mShowFileList directly would skip both.
   */
  public abstract void setShowFileList(boolean showFileList);

  public boolean getShowFileList() {
    return mShowFileList;
  }

  /**
   * With attachToRoot true the view is added to root; with false, root only supplies layout
   * params.
   */
  @NonNull
  public static FragmentFileListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFileListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFileListBinding>inflateInternal(inflater, R.layout.fragment_file_list, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view gets no layout params from a container until it is
   * added somewhere.
   */
  @NonNull
  public static FragmentFileListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFileListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentFileListBinding>inflateInternal(inflater, R.layout.fragment_file_list, null, false, component);
  }

  /**
   * Binds a view already inflated from fragment_file_list instead of inflating a new one.
   */
  public static FragmentFileListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFileListBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentFileListBinding)bind(component, view, R.layout.fragment_file_list);
  }
}
