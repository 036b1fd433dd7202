/*
 * Lets the user enter a new name for a KodeFolder and reports it to the host activity. The folder
 * arrives through the arguments Bundle and is also saved in instance state, so onCreate can
 * recover it after re-creation. onCreateDialog inflates the layout, binds folderNameInput, fills
 * in the current name and forces the keyboard open. On OK, the ActionListener captured in onAttach
 * receives either the empty-name error or the confirmed new name. Both buttons hide the keyboard,
 * and onDetach drops the listener.
 */
package com.mg.kode.kodebrowser.ui.files.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.data.model.KodeFolder;

import timber.log.Timber;

public class RenameFolderDialog extends DialogFragment {
    /**
     * Key used for both the arguments Bundle and the saved-instance Bundle.
     */
    private static final String FOLDER = "FOLDER";

    /**
     * Non-null only while an ActionListener host is attached.
     */
    private ActionListener listener;
    /**
     * Taken from the arguments or from saved state, and used both for the prefilled text and as
     * the folder passed to onRenameFolderConfirmed.
     */
    private KodeFolder kodeFolder;

    /**
     * Assigned by ButterKnife.bind in onCreateDialog and cleared by the binding's unbind.
     */
    @BindView(R.id.folder_name)
    EditText folderNameInput;

    public static RenameFolderDialog createInstance(KodeFolder kodeFolder) {
        Bundle args = new Bundle();
        args.putParcelable(FOLDER, kodeFolder);

        RenameFolderDialog dialog = new RenameFolderDialog();
        dialog.setArguments(args);

        return dialog;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        if (context instanceof ActionListener) {
            listener = (ActionListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The arguments are the first source; saved state is read only if they give no folder.
        if (getArguments() != null) {
            kodeFolder = getArguments().getParcelable(FOLDER);
        }

        if (kodeFolder == null) {
            if (savedInstanceState != null) {
                kodeFolder = savedInstanceState.getParcelable(FOLDER);
            } else {
                // With no folder from either source, the dialog logs at wtf level and closes.
                Timber.wtf("Dialog is recreated but savedInstanceState == null.");
                dismiss();
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Inflated without a parent because the AlertDialog hosts the view.
        View rootView = getActivity().getLayoutInflater().inflate(R.layout.dialog_rename_folder, null, false);
        // One manager instance is used for the forced show and for hiding the keyboard in both
        // buttons.
        InputMethodManager inputMethodManager = (InputMethodManager) rootView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        AlertDialog dialog = new AlertDialog.Builder(rootView.getContext())
                .setView(rootView)
                .setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                    if (listener != null) {
                        // The text is read once for the empty check and again for the callback.
                        // For example, "" triggers onEmptyFolderNameError, while "a" calls
                        // onRenameFolderConfirmed(kodeFolder, "a"); whitespace-only text is not
                        // treated as empty.
                        if (TextUtils.isEmpty(folderNameInput.getText().toString())) {
                            listener.onEmptyFolderNameError();
                        } else {
                            listener.onRenameFolderConfirmed(kodeFolder, folderNameInput.getText().toString());
                        }

                        // The keyboard is hidden only inside the listener check, so without a host
                        // listener it stays up.
                        inputMethodManager.hideSoftInputFromWindow(folderNameInput.getWindowToken(), 0);
                    }
                })
                .setNegativeButton(R.string.cancel, (dialogInterface, i) -> inputMethodManager.hideSoftInputFromWindow(folderNameInput.getWindowToken(), 0))
                .create();
        ButterKnife.bind(this, rootView);

        // Prefills the field with the folder's current name and focuses it so the user can edit it
        // right away.
        folderNameInput.setText(kodeFolder.getName());
        folderNameInput.requestFocus();
        // A toggle opens the keyboard only if it is currently hidden.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        return dialog;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        listener = null;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Writes the folder so a re-created dialog can restore it in onCreate.
        outState.putParcelable(FOLDER, kodeFolder);

        super.onSaveInstanceState(outState);
    }

    /**
     * Must be implemented by the host activity to receive the rename result or the empty-name
     * error.
     */
    public interface ActionListener {
        void onRenameFolderConfirmed(KodeFolder folder, String newName);

        void onEmptyFolderNameError();
    }
}
