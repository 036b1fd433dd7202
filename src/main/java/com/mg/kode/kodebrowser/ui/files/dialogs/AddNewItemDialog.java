/*
 * Offers the two add actions as a bottom sheet, forwards the chosen one to the FilesViewModel
 * shared with the host activity, then closes itself. The model is fetched in onAttach, before the
 * view exists, so both click handlers can use it.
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

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.ui.files.FilesViewModel;

/**
 * Bottom sheet behind the files screen's add button: new folder or import a file. The handler
 * names are the ones the committed view binding calls.
 */
public class AddNewItemDialog extends BottomSheetDialogFragment {

    private FilesViewModel viewModel;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The model is only looked up for a FragmentActivity host; for any other context the field
        // stays null.
        if (context instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) context;
            viewModel = new ViewModelProvider(activity).get(FilesViewModel.class);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_add_new_item, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Forwards to the model's add-folder action, then dismisses the sheet.
     */
    void onFilterVideosClick() {
        viewModel.onAddNewFolderClick();
        dismiss();
    }

    /**
     * Forwards to the model's import action, then dismisses the sheet.
     */
    void onFilterPhotosClick() {
        viewModel.onImportClick();
        dismiss();
    }
}
