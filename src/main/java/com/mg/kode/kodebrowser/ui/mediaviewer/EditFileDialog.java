/*
 * Shows an edit box prefilled with the current name. OK passes the text and the stored position to
 * the listener, and cancel just closes the dialog. The position and name travel in the fragment
 * arguments so they survive recreation. The listener is taken from the host on each attach and
 * cleared on detach.
 */
package com.mg.kode.kodebrowser.ui.mediaviewer;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.mg.kode.kodebrowser.R;

/**
 * Asks for a new name for the media viewer's file at a position; a non-empty name goes to the
 * host's EditActionListener.
 */
public class EditFileDialog extends DialogFragment {

    private static final String ARG_POSITION = "position";
    private static final String ARG_NAME = "name";

    /**
     * Null when the host does not implement the interface, and in that case OK does nothing.
     */
    private EditActionListener listener;

    public static EditFileDialog newInstance(int position, String name) {
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        args.putString(ARG_NAME, name);
        EditFileDialog dialog = new EditFileDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof EditActionListener) {
            listener = (EditActionListener) context;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Inflated with no parent because the alert dialog provides the container.
        View rootView = requireActivity().getLayoutInflater().inflate(R.layout.dialog_rename_file, null, false);
        EditText nameInput = rootView.findViewById(R.id.file_name);
        nameInput.setText(requireArguments().getString(ARG_NAME));
        return new AlertDialog.Builder(rootView.getContext())
                .setView(rootView)
                .setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                    String newName = nameInput.getText().toString();
                    // An empty name is ignored, and the dialog still closes.
                    if (listener != null && !TextUtils.isEmpty(newName)) {
                        listener.onEditConfirmed(requireArguments().getInt(ARG_POSITION), newName);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the host here keeps the dialog from holding on to a finished activity.
        listener = null;
    }

    public interface EditActionListener {
        void onEditConfirmed(int position, String newName);
    }
}
