/*
 * Bottom sheet offering export, delete, move and rename for one file identified by its id. The id
 * travels through the fragment arguments and is read back when the view is created. Each option
 * forwards the id to the activity-scoped FilesViewModel and then dismisses the sheet. The view
 * model is shared with the host activity through ViewModelProvider, so the activity observes the
 * results of these calls.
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

public class FileItemActionDialog extends BottomSheetDialogFragment {

    private FilesViewModel viewModel;
    private static final String KODE_FILE_ID = "KODE_FILE_ID";
    /**
     * Filled from the arguments in onCreateView. The click handlers rely on that having happened
     * first.
     */
    private long kodeFileId;

    public FileItemActionDialog() {
    }

    /**
     * Putting the id in the arguments lets it survive the fragment being recreated, unlike a
     * constructor parameter.
     */
    public static FileItemActionDialog createInstance(long kodeFileId) {

        FileItemActionDialog dialog = new FileItemActionDialog();
        Bundle args = new Bundle();
        args.putLong(KODE_FILE_ID, kodeFileId);
        dialog.setArguments(args);

        return dialog;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Scoping the view model to the activity returns the same FilesViewModel instance the
        // activity and other fragments use. A non-FragmentActivity host leaves viewModel null.
        if (context instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) context;
            viewModel = new ViewModelProvider(activity).get(FilesViewModel.class);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_file_item_actions, container, false);
        // Binds the @OnClick methods below to the inflated views. The layout must contain all four
        // action ids.
        ButterKnife.bind(this, view);
        // Reads the id stored by createInstance. A dialog created without arguments would fail
        // here.
        kodeFileId = getArguments().getLong(KODE_FILE_ID);
        return view;
    }

    @OnClick(R.id.item_action_export)
    void onExportClick() {
        viewModel.onExportFileClick(kodeFileId);
        dismiss();
    }

    @OnClick(R.id.item_action_delete)
    void onDeleteClick() {
        viewModel.onFileDeleteClick(kodeFileId);
        dismiss();
    }

    @OnClick(R.id.item_action_move)
    void onMoveClick() {
        viewModel.onMoveFileClick(kodeFileId);
        dismiss();
    }

    @OnClick(R.id.item_action_rename)
    void onRenameClick() {
        viewModel.onFileRenameClick(kodeFileId);
        dismiss();
    }
}
