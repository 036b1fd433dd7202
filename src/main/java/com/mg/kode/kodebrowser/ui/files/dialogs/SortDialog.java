/*
 * Bottom sheet for choosing how the files list is sorted: by date, by name or by size. Each
 * criterion also has an arrow that shows its current ascending or descending order. The
 * activity-scoped FilesViewModel provides a map from each Sort to its SortOrder through
 * getSortOrders. onAttach fetches the view model and subscribes, and onSortOrdersChanged redraws
 * all three arrows on each update. A click closes the sheet first and then asks the view model to
 * sort, passing true from an arrow and false from a criterion row.
 */
package com.mg.kode.kodebrowser.ui.files.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.ui.files.FilesViewModel;

import java.util.Map;

public class SortDialog extends BottomSheetDialogFragment {
    /**
     * Fully qualified class name, for use as the fragment tag.
     */
    public static final String TAG = SortDialog.class.getName();

    private FilesViewModel viewModel;

    /**
     * Each arrow image is also the click target for its order handler below.
     */
    @BindView(R.id.menu_item_date_sort_order) ImageView dateSortOrderButton;
    @BindView(R.id.menu_item_name_sort_order) ImageView nameSortOrderButton;
    @BindView(R.id.menu_item_size_sort_order) ImageView sizeSortOrderButton;

    /**
     * ASC shows the upward arrow; any other value shows the downward one, including null for a key
     * missing from the map. For example, {DATE=ASC, NAME=DESC} gives date up, name down, and size
     * down because SIZE has no entry.
     */
    private void onSortOrdersChanged(Map<FilesViewModel.Sort, FilesViewModel.SortOrder> sortOrders) {
        dateSortOrderButton.setImageResource(sortOrders.get(FilesViewModel.Sort.DATE) == FilesViewModel.SortOrder.ASC ? R.drawable.ic_arrow_upward_reddish_pink : R.drawable.ic_arrow_downward_reddish_pink);
        nameSortOrderButton.setImageResource(sortOrders.get(FilesViewModel.Sort.NAME) == FilesViewModel.SortOrder.ASC ? R.drawable.ic_arrow_upward_reddish_pink : R.drawable.ic_arrow_downward_reddish_pink);
        sizeSortOrderButton.setImageResource(sortOrders.get(FilesViewModel.Sort.SIZE) == FilesViewModel.SortOrder.ASC ? R.drawable.ic_arrow_upward_reddish_pink : R.drawable.ic_arrow_downward_reddish_pink);
    }

    private void setupUi() {
        // The subscription uses this fragment as its lifecycle owner.
        viewModel.getSortOrders().observe(this, this::onSortOrdersChanged);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // The view model and the subscription are set up only for a FragmentActivity host.
        if (context instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) context;
            viewModel = new ViewModelProvider(activity).get(FilesViewModel.class);
            setupUi();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_files_sort_menu, container, false);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    /**
     * Arrow clicks pass true to the sort method for their criterion, while the rows below pass
     * false for the same criterion.
     */
    @OnClick(R.id.menu_item_date_sort_order)
    void onDateSortOrderClick() {
        // Here dismiss runs before the view model call, the opposite order from the other action
        // sheets.
        dismiss();
        viewModel.sortByDate(true);
    }

    @OnClick(R.id.menu_item_name_sort_order)
    void onNameSortOrderClick() {
        dismiss();
        viewModel.sortByName(true);
    }

    @OnClick(R.id.menu_item_size_sort_order)
    void onSizeSortOrderClick() {
        dismiss();
        viewModel.sortBySize(true);
    }

    /**
     * Criterion rows call the same sort methods as the arrows, but with false.
     */
    @OnClick(R.id.menu_item_sort_by_date)
    void onSortByDateClick() {
        dismiss();
        viewModel.sortByDate(false);
    }

    @OnClick(R.id.menu_item_sort_by_name)
    void onSortByNameClick() {
        dismiss();
        viewModel.sortByName(false);
    }

    @OnClick(R.id.menu_item_sort_by_size)
    void onSortBySizeClick() {
        dismiss();
        viewModel.sortBySize(false);
    }
}
