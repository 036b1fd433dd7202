/*
 * Bottom sheet of actions for the current multi-item selection: delete, move and, optionally,
 * export. The handlers carry no ids, because the FilesViewModel methods they call take no
 * arguments and work on whatever the view model itself holds. exportEnabled is fixed when the
 * instance is built and decides in onCreateView whether the export row is shown. Each handler
 * forwards to the activity-scoped view model and then dismisses the sheet.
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

public class MultiItemsActionDialog extends BottomSheetDialogFragment {
    private FilesViewModel viewModel;

    /**
     * Kept in a field, not in the arguments Bundle, so its value lives only as long as this
     * instance.
     */
    private boolean exportEnabled;

    /**
     * Private, which leaves createInstance as the only way to build one.
     */
    private MultiItemsActionDialog(boolean exportEnabled) {
        this.exportEnabled = exportEnabled;
    }

    public static MultiItemsActionDialog createInstance(boolean exportEnabled) {
        return new MultiItemsActionDialog(exportEnabled);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // The view model is fetched only for a FragmentActivity host, and from that activity's
        // scope, so the handlers act on the same instance as the rest of the activity.
        if (context instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) context;
            viewModel = new ViewModelProvider(activity).get(FilesViewModel.class);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_multi_items_actions, container, false);
        ButterKnife.bind(this, rootView);

        // GONE removes the row from the layout instead of leaving a blank gap. Its click binding
        // still exists, but a hidden row cannot be tapped.
        final View exportButton = rootView.findViewById(R.id.item_action_export);
        exportButton.setVisibility(exportEnabled ? View.VISIBLE : View.GONE);

        return rootView;
    }

    @OnClick(R.id.item_action_delete)
    void onDeleteClick() {
        // Delete calls onDeleteConfirm directly; this dialog shows no confirmation step of its
        // own.
        viewModel.onDeleteConfirm();

        dismiss();
    }

    @OnClick(R.id.item_action_move)
    void onMoveClick() {
        viewModel.onMoveFilesAndFoldersClick();

        dismiss();
    }

    @OnClick(R.id.item_action_export)
    void onExportClick() {
        viewModel.onExportFilesClick();

        dismiss();
    }
}
