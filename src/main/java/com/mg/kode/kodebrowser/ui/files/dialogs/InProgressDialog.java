/*
 * A non-cancelable dialog that shows the in-progress layout. It is built from the host context,
 * which is kept from onAttach until onDetach. It has to be shown through a FragmentManager so that
 * onAttach has stored the context before onCreateDialog reads it.
 */
package com.mg.kode.kodebrowser.ui.files.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.mg.kode.kodebrowser.R;

public class InProgressDialog extends DialogFragment {
    /**
     * Simple class name, for use as the tag when showing or finding the dialog.
     */
    public static final String TAG = InProgressDialog.class.getSimpleName();

    private Context context;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // context is stored only for an Activity host; for any other host it stays null and is
        // passed as such to AlertDialog.Builder.
        if (context instanceof Activity) {
            this.context = context;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Back presses and outside taps leave the dialog open; only a dismiss call from code
        // closes it.
        setCancelable(false);

        return new AlertDialog.Builder(context).setView(R.layout.dialog_in_progress).create();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Releases the activity reference once the fragment is detached.
        context = null;
    }
}
