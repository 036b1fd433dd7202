/*
 * Lets the user enter a new name for a KodeFile and hands the result to the host. The file travels
 * in the arguments Bundle and is also written to saved state, so onCreate can recover it from
 * either source. onCreateDialog inflates the layout, binds fileNameInput, fills in the current
 * name and forces the keyboard open. The OK button reports either an empty-name error or the
 * confirmed name to the host's ActionListener, which is captured in onAttach and dropped in
 * onDetach. Both buttons hide the keyboard.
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
import com.mg.kode.kodebrowser.data.model.KodeFile;

import timber.log.Timber;

public class RenameDialog extends DialogFragment {
    /**
     * Key used for both the arguments Bundle and the saved-instance Bundle.
     */
    private static final String FILE = "FILE";

    private KodeFile kodeFile;

    /**
     * Set only when the host implements ActionListener. Without a listener, OK neither reports
     * anything nor hides the keyboard.
     */
    private ActionListener listener;

    /**
     * Filled by ButterKnife.bind in onCreateDialog.
     */
    @BindView(R.id.file_name) EditText fileNameInput;

    public static RenameDialog createInstance(KodeFile kodeFile) {
        Bundle args = new Bundle();
        args.putParcelable(FILE, kodeFile);

        RenameDialog dialog = new RenameDialog();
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

        // The arguments are checked first; saved state is consulted only when they yield no file.
        if (getArguments() != null) {
            kodeFile = getArguments().getParcelable(FILE);
        }

        if (kodeFile == null) {
            if (savedInstanceState != null) {
                kodeFile = savedInstanceState.getParcelable(FILE);
            } else {
                // Neither source holds a file, so the dialog logs at wtf level and closes itself.
                Timber.wtf("Dialog is recreated but savedInstanceState == null.");
                dismiss();
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Inflated with no parent because the AlertDialog supplies the container.
        View rootView = getActivity().getLayoutInflater().inflate(R.layout.dialog_rename_file, null, false);
        // Shared by both button lambdas and by the forced keyboard show below.
        InputMethodManager inputMethodManager = (InputMethodManager) rootView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        AlertDialog fileNameDialog = new AlertDialog.Builder(rootView.getContext())
                .setView(rootView)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    if (listener != null) {
                        final String newFileName = fileNameInput.getText().toString();
                        // Only a zero-length string counts as empty; any other text, including
                        // whitespace, is passed on unchanged. For example, "   " has length 3, so
                        // it reaches onRenameConfirmed.
                        if (TextUtils.isEmpty(newFileName)) {
                            listener.onEmptyNameError();
                        } else {
                            listener.onRenameConfirmed(kodeFile, newFileName);
                        }

                        // Hiding uses the input's window token, and it runs only when a listener
                        // exists.
                        inputMethodManager.hideSoftInputFromWindow(fileNameInput.getWindowToken(), 0);
                    }
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> inputMethodManager.hideSoftInputFromWindow(fileNameInput.getWindowToken(), 0))
                .create();
        // The views belong to rootView, so binding after create() still happens before setText
        // uses fileNameInput.
        ButterKnife.bind(this, rootView);

        fileNameInput.setText(kodeFile.getName());
        fileNameInput.requestFocus();
        // toggleSoftInput flips the keyboard state, so it opens the keyboard only if it is hidden
        // at this point.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        return fileNameDialog;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Drops the host reference so a detached dialog no longer holds the activity.
        listener = null;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Saving the file lets onCreate restore it when the arguments hold none.
        outState.putParcelable(FILE, kodeFile);

        super.onSaveInstanceState(outState);
    }

    /**
     * The host activity must implement this interface to receive the new name or the empty-name
     * error.
     */
    public interface ActionListener {
        void onRenameConfirmed(KodeFile file, String newName);

        void onEmptyNameError();
    }
}
