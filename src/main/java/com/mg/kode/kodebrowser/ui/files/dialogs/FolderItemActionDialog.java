/*
 * Shows a bottom sheet of actions for one folder, identified by an id passed in through the
 * fragment arguments. createInstance stores the id in a Bundle, and onCreateView reads it back
 * after the layout is bound. Each click handler forwards that id to the activity-scoped
 * FilesViewModel and then dismisses the sheet. The view model is fetched in onAttach, so it stays
 * null unless the host is a FragmentActivity.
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

public class FolderItemActionDialog extends BottomSheetDialogFragment {
    private FilesViewModel viewModel;
    /**
     * Read from the arguments in onCreateView and holds 0 until then.
     */
    private long kodeFolderId;

    /**
     * Bundle key shared by createInstance, which writes the id, and onCreateView, which reads it.
     */
    private static final String KODE_FOLDER_ID = "KODE_FOLDER_ID";

    /**
     * The framework re-creates fragments through this no-argument constructor. The id still
     * survives because it lives in the arguments Bundle rather than in a constructor parameter.
     */
    public FolderItemActionDialog() {}

    public static FolderItemActionDialog createInstance(long kodeFolderId) {
        FolderItemActionDialog folderActionDialog = new FolderItemActionDialog();
        Bundle args = new Bundle();
        args.putLong(KODE_FOLDER_ID, kodeFolderId);
        folderActionDialog.setArguments(args);

        return folderActionDialog;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // A provider scoped to the activity returns the same FilesViewModel instance to every
        // caller that uses that activity as owner. That shared instance is how the actions reach
        // the rest of the files screen.
        if (context instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) context;
            viewModel = new ViewModelProvider(activity).get(FilesViewModel.class);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_folder_item_actions, container, false);
        ButterKnife.bind(this, view);

        // getArguments() is non-null only for instances built through createInstance.
        kodeFolderId = getArguments().getLong(KODE_FOLDER_ID);

        return view;
    }

    /**
     * Each handler passes the stored folder id to the view model and then closes the sheet.
     */
    @OnClick(R.id.item_action_rename)
    void onRenameClick() {
        viewModel.onRenameFolderClick(kodeFolderId);

        dismiss();
    }

    @OnClick(R.id.item_action_delete)
    void onDeleteClick() {
        viewModel.onDeleteFolderClick(kodeFolderId);

        dismiss();
    }

    @OnClick(R.id.item_action_move)
    void onMoveClick() {
        viewModel.onMoveFolderClick(kodeFolderId);

        dismiss();
    }
}
