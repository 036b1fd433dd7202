/*
 * Shows a non-cancelable error dialog with a fixed layout and a single OK button. The runnable
 * passed to setOnDialogHide, if any, runs when OK is pressed, so the caller learns the dialog has
 * closed. Neither back press nor a touch outside closes it, which leaves OK as the only way out.
 */
package com.mg.kode.kodebrowser.ui.home.quick_launch.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.mg.kode.kodebrowser.R;

public class CantAddQuickLaunchDialogFragment extends DialogFragment {

    /**
     * The class name serves as the tag for finding this fragment in a FragmentManager.
     */
    public static final String FRAGMENT_TAG = CantAddQuickLaunchDialogFragment.class.getName();
    /**
     * Optional; while it is null, OK just closes the dialog.
     */
    private Runnable onDialogHide;

    public static CantAddQuickLaunchDialogFragment newInstance() {
        CantAddQuickLaunchDialogFragment fragment = new CantAddQuickLaunchDialogFragment();
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_cant_addquicklaunch, null);

        // Cancelable is turned off on the fragment as well as on the builder because
        // DialogFragment applies its own flag to the dialog it shows.
        setCancelable(false);

        AlertDialog dialog = new AlertDialog.Builder(getContext(), R.style.AppTheme_Dialog_Default)
                .setView(view)
                .setTitle(getString(R.string.error))
                .setCancelable(false)
                .create();

        // OK button
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE,getString(R.string.ok),(d, which) ->{
            // The runnable is called before the dialog closes itself, and only from OK.
            if (onDialogHide != null)
                onDialogHide.run();
        });

        if (dialog.getWindow() != null)
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        return dialog;
    }

    public void setOnDialogHide(Runnable onDialogHide) {
        this.onDialogHide = onDialogHide;
    }
}
