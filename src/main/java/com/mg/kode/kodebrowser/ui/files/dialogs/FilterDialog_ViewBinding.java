/*
 * Connects the no-filter, videos and photos menu views of a FilterDialog layout to the dialog's
 * three click methods. Each view is stored so unbind can later remove its listener. The
 * constructor requires all three ids under the source view.
 */
package com.mg.kode.kodebrowser.ui.files.dialogs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mg.kode.kodebrowser.R;

public class FilterDialog_ViewBinding implements Unbinder {
  private FilterDialog target;

  private View noFiltersView;

  private View filterVideosView;

  private View filterPhotosView;

  /**
   * A missing id makes findRequiredView throw with the quoted method description, before the
   * dialog is shown.
   */
  @UiThread
  public FilterDialog_ViewBinding(final FilterDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.menu_item_no_filters, "method 'onNoFilterClick'");
    noFiltersView = view;
    // A debounced listener, so a fast double tap sends one filter change instead of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNoFilterClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_item_filter_videos, "method 'onFilterVideosClick'");
    filterVideosView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFilterVideosClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_item_filter_photos, "method 'onFilterPhotosClick'");
    filterPhotosView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFilterPhotosClick();
      }
    });
  }

  /**
   * unbind may run only once. A second call throws, because target is null by then.
   */
  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener stops the menu views from calling into the dialog after unbinding.
    noFiltersView.setOnClickListener(null);
    noFiltersView = null;
    filterVideosView.setOnClickListener(null);
    filterVideosView = null;
    filterPhotosView.setOnClickListener(null);
    filterPhotosView = null;
  }
}
