/*
 * Shows a dialog with a fixed aborting-import layout that the user cannot dismiss. The host must
 * close it from code. The context is captured only when the host is an Activity and is cleared on
 * detach.
 */
package com.mg.kode.kodebrowser.ui.files.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.mg.kode.kodebrowser.R;

public class FileImportCancelingInProgressDialog extends DialogFragment {

    public static final String TAG = "FileImportCancelingInProgressDialog";
    private Context context;

    /**
     * Only an Activity context is kept. Any other context leaves the field null for the builder.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if(context instanceof Activity){
            this.context = context;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // setCancelable(false) blocks back press and outside touches, so the dialog stays until
        // dismissed programmatically.
        setCancelable(false);
        return new AlertDialog.Builder(context).setView(R.layout.dialog_aborting_import_in_progress).create();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }
}
