/*
 * Bottom sheet that lets the user choose no filter, videos only or photos only for the files list.
 * Each choice calls the matching method on the activity-scoped FilesViewModel and closes the
 * sheet. The view model is resolved in onAttach, and click bindings are set up in onCreateView.
 */
package com.mg.kode.kodebrowser.ui.files.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.ui.files.FilesViewModel;

public class FilterDialog extends BottomSheetDialogFragment {

    /**
     * The tag is the class's fully qualified name, which hosts can use to find this sheet.
     */
    public static final String TAG = FilterDialog.class.getName();
    private FilesViewModel viewModel;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The view model comes from the host activity's scope, so the filter choice reaches the
        // same FilesViewModel the files screen uses. It stays null if the host is not a
        // FragmentActivity.
        if (context instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) context;
            viewModel = new ViewModelProvider(activity).get(FilesViewModel.class);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_files_filter_menu, container, false);
        // Binds the three @OnClick handlers to views in the inflated menu layout.
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.menu_item_no_filters)
    void onNoFilterClick() {
        viewModel.noFilters();
        dismiss();
    }

    @OnClick(R.id.menu_item_filter_videos)
    void onFilterVideosClick() {
        viewModel.filterByVideo();
        dismiss();
    }

    @OnClick(R.id.menu_item_filter_photos)
    void onFilterPhotosClick() {
        viewModel.filterByPhoto();
        dismiss();
    }

}
