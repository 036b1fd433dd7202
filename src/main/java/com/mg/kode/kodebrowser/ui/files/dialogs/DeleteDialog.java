/*
 * Asks the user to confirm a delete and reports the confirmed action to the host, which must
 * implement ActionListener. createInstance stores an optional file and an optional folder id in
 * the arguments. On Yes, the keys that are present decide which callback runs: single file, single
 * folder, or multiple.
 */
package com.mg.kode.kodebrowser.ui.files.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.data.model.KodeFile;

/**
 * The listener and context are set only when the host implements ActionListener.
 */
public class DeleteDialog extends DialogFragment {

    private static final String FILE_TO_DELETE = "FILE_TO_DELETE";
    private static final String FOLDER_TO_DELETE = "FOLDER_TO_DELETE";

    private ActionListener listener;
    private Context context;

    /**
     * Exactly one of these three methods is called per confirmed Yes, chosen from the stored
     * arguments.
     */
    public interface ActionListener {
        void onSingleFileDeleteConfirmed(KodeFile kodeFile);
        void onSingleFolderDeleteConfirmed(Long folderId);
        void onMultipleDeleteConfirmed();
    }

    /**
     * Empty public constructor, which the fragment framework needs to recreate the dialog.
     * Arguments are supplied through createInstance.
     */
    public DeleteDialog() {
    }

    /**
     * Each argument is stored only when it is non-null. Example: (file, null) stores only
     * FILE_TO_DELETE, (null, 5L) stores only FOLDER_TO_DELETE, and (null, null) stores an empty
     * bundle.
     */
    public static DeleteDialog createInstance(KodeFile fileToDelete, Long folderId) {
        Bundle args = new Bundle();
        if (fileToDelete != null) {
            args.putParcelable(FILE_TO_DELETE, fileToDelete);
        }
        if (folderId != null) {
            args.putLong(FOLDER_TO_DELETE, folderId);
        }
        DeleteDialog deleteDialog = new DeleteDialog();
        deleteDialog.setArguments(args);
        return deleteDialog;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The context is stored only together with the listener, so a host that does not implement
        // ActionListener gives the builder a null context.
        if (context instanceof ActionListener) {
            this.listener = (ActionListener) context;
            this.context = context;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        // The Cancel button has an empty handler; the dialog simply closes.
        return new AlertDialog.Builder(context)
                .setTitle(R.string.delete_item)
                .setMessage(R.string.r_u_sure)
                .setNegativeButton(R.string.cancel, (dialogInterface, i) -> {

                })
                .setPositiveButton(R.string.yes, (dialogInterface, i) -> {
                    // Nothing happens on Yes when no listener is attached.
                    if (listener != null) {
                        // A file alone means a single-file delete.
                        if (getArguments().containsKey(FILE_TO_DELETE) && !getArguments().containsKey(FOLDER_TO_DELETE)) {
                            KodeFile kodeFileToDelete = getArguments().getParcelable(FILE_TO_DELETE);
                            listener.onSingleFileDeleteConfirmed(kodeFileToDelete);
                        } else if (!getArguments().containsKey(FILE_TO_DELETE) && getArguments().containsKey(FOLDER_TO_DELETE)){
                            Long folderToDelete = getArguments().getLong(FOLDER_TO_DELETE);
                            listener.onSingleFolderDeleteConfirmed(folderToDelete);
                        }else{
                            listener.onMultipleDeleteConfirmed();
                        }
                    }
                })
                .create();
    }

    /**
     * Drops both references so the dialog does not keep the host activity after detaching.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
        context = null;
    }
}
