/*
 * Shows a cancelable dialog with an in-progress layout and tells the host activity when the user
 * cancels it. onAttach captures the context only if it is an Activity, and captures the listener
 * only if the host implements OnInProgressCanceledListener. onCreateDialog builds the dialog from
 * that stored context. onCancel forwards the cancel to the listener.
 */
package com.mg.kode.kodebrowser.ui.files.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.mg.kode.kodebrowser.R;

public class CancelableInProgressDialog extends DialogFragment {

    /**
     * Tag that hosts can use when showing or finding this fragment.
     */
    public static final String TAG = "CancelableInProgressDialog";
    private Context context;
    private OnInProgressCanceledListener listener;

    /**
     * Implemented by the hosting activity to learn that the in-progress dialog was cancelled.
     */
    public interface OnInProgressCanceledListener{
        void onInProgressCanceled();
    }

    /**
     * When the host is not an Activity, context stays null and the dialog builder later receives
     * null. A host that does not implement the interface leaves listener null.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if(context instanceof Activity){
            this.context = context;
        }
        if(context instanceof OnInProgressCanceledListener){
            listener = (OnInProgressCanceledListener) context;
        }
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        listener.onInProgressCanceled();
        super.onCancel(dialog);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Marks the dialog cancelable, so back press or an outside touch cancels it and reaches
        // onCancel.
        setCancelable(true);
        return new AlertDialog.Builder(context).setView(R.layout.dialog_in_progress).create();
    }

    /**
     * Clears only the context. The listener reference is kept after detach.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }
}
