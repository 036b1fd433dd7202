/*
 * Connects the sort dialog's layout to a SortDialog. The constructor finds six views by id in the
 * source view and stores three of them as ImageView fields on the dialog. It gives each of the six
 * a click listener that calls the matching dialog method. The six views are also kept here so that
 * unbind can later remove those listeners and drop every reference to the dialog. unbind may run
 * only once.
 */
package com.mg.kode.kodebrowser.ui.files.dialogs;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mg.kode.kodebrowser.R;

public class SortDialog_ViewBinding implements Unbinder {
  private SortDialog target;

  private View nameSortOrderView;

  private View sizeSortOrderView;

  private View dateSortOrderView;

  private View sortByNameView;

  private View sortBySizeView;

  private View sortByDateView;

  @UiThread
  public SortDialog_ViewBinding(final SortDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in source; the quoted text names the field and
    // method in that error message.
    view = Utils.findRequiredView(source, R.id.menu_item_name_sort_order, "field 'nameSortOrderButton' and method 'onNameSortOrderClick'");
    // castView fails unless the found view is an ImageView, so the layout must use one for each of
    // the three sort order ids.
    target.nameSortOrderButton = Utils.castView(view, R.id.menu_item_name_sort_order, "field 'nameSortOrderButton'", ImageView.class);
    nameSortOrderView = view;
    // The ButterKnife debouncing listener drops a click that arrives before the previous one has
    // been handled, so a quick double tap calls the dialog method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener captures the final target parameter, so it keeps the dialog reachable until
        // unbind removes it.
        target.onNameSortOrderClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_item_size_sort_order, "field 'sizeSortOrderButton' and method 'onSizeSortOrderClick'");
    target.sizeSortOrderButton = Utils.castView(view, R.id.menu_item_size_sort_order, "field 'sizeSortOrderButton'", ImageView.class);
    sizeSortOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSizeSortOrderClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_item_date_sort_order, "field 'dateSortOrderButton' and method 'onDateSortOrderClick'");
    target.dateSortOrderButton = Utils.castView(view, R.id.menu_item_date_sort_order, "field 'dateSortOrderButton'", ImageView.class);
    dateSortOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDateSortOrderClick();
      }
    });
    // The sort-by views only receive clicks: no dialog field is assigned, so they need no cast.
    view = Utils.findRequiredView(source, R.id.menu_item_sort_by_name, "method 'onSortByNameClick'");
    sortByNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSortByNameClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_item_sort_by_size, "method 'onSortBySizeClick'");
    sortBySizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSortBySizeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_item_sort_by_date, "method 'onSortByDateClick'");
    sortByDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSortByDateClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SortDialog target = this.target;
    // target is cleared first, so a second unbind throws instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameSortOrderButton = null;
    target.sizeSortOrderButton = null;
    target.dateSortOrderButton = null;

    // Removing each listener frees the dialog captured by the listeners, even if the views outlive
    // it.
    nameSortOrderView.setOnClickListener(null);
    nameSortOrderView = null;
    sizeSortOrderView.setOnClickListener(null);
    sizeSortOrderView = null;
    dateSortOrderView.setOnClickListener(null);
    dateSortOrderView = null;
    sortByNameView.setOnClickListener(null);
    sortByNameView = null;
    sortBySizeView.setOnClickListener(null);
    sortBySizeView = null;
    sortByDateView.setOnClickListener(null);
    sortByDateView = null;
  }
}
