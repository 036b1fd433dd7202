/*
 * Asks for a folder name in a bottom sheet and hands the typed text to the FilesViewModel shared
 * with the host activity. The create button and the keyboard's Done action both lead to the same
 * createFolder step, which sends the name and closes the sheet.
 */
package com.mg.kode.kodebrowser.ui.files.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.ui.files.FilesViewModel;

/**
 * Bottom sheet asking for a new folder's name; the folder is created in the current folder.
 */
public class NewFolderDialog extends BottomSheetDialogFragment {

    @BindView(R.id.folder_name)
    EditText folderNameInput;

    private FilesViewModel viewModel;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Only a FragmentActivity host gives the dialog its model; otherwise viewModel stays null.
        if (context instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) context;
            viewModel = new ViewModelProvider(activity).get(FilesViewModel.class);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_new_folder, container, false);
        ButterKnife.bind(this, view);
        view.findViewById(R.id.new_folder_create).setOnClickListener(v -> createFolder());
        folderNameInput.setOnEditorActionListener((v, actionId, event) -> {
            // Other editor actions return false so the field keeps its default handling; Done is
            // consumed so that handling does not also run.
            if (actionId != EditorInfo.IME_ACTION_DONE) return false;
            createFolder();
            return true;
        });
        return view;
    }

    private void createFolder() {
        // The text goes through as typed, untrimmed and possibly empty; any checking is left to
        // the model.
        viewModel.createNewFolder(folderNameInput.getText().toString());
        dismiss();
    }
}
