/*
 * Shows a non-cancelable dialog for editing a bookmark's title and url, pre-filled from the
 * arguments set by newInstance. In onResume the Save button gets its checks. Empty fields get an
 * error, and an unchanged url closes at once. A changed url is checked through the presenter's
 * Completable before the dialog closes. Closing through Save hands the trimmed title and url to
 * the BookmarkDialogListener. Without setPresenter, a changed url is accepted unchecked. Without
 * setDialogListener, the values are not delivered.
 */
package com.mg.kode.kodebrowser.ui.home.bookmarks;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.application.KodeApplication;
import com.mg.kode.kodebrowser.utils.UIUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class EditBookmarkDialogFragment extends DialogFragment {

    public static final String FRAGMENT_TAG = EditBookmarkDialogFragment.class.getName();
    /**
     * Argument keys. ITEM_URL is read again on Save to tell whether the url was changed.
     */
    private static final String ITEM_NAME = "itemName";
    private static final String ITEM_URL = "itemUrl";
    private static final String DIALOG_TITLE = "dialogTitle";

    private BookmarkDialogListener clickListener;
    private TextInputLayout txtTitleHolder;
    private EditText titleEditText;
    private TextInputLayout txtUrlHolder;
    private EditText txtUrl;

    private BookmarksContract.Presenter presenter;

    private FirebaseAnalytics firebaseAnalytics;


    public static EditBookmarkDialogFragment newInstance(@NonNull String title,
                                                         String name,
                                                         String url) {
        // The values go into the arguments bundle so they survive the fragment being recreated.
        Bundle args = new Bundle();
        args.putString(ITEM_NAME, name);
        args.putString(ITEM_URL, url);
        args.putString(DIALOG_TITLE, title);
        EditBookmarkDialogFragment fragment = new EditBookmarkDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_edit_bookmark, null);


        // Both the fragment and the AlertDialog are made non-cancelable, so back presses and
        // outside touches do not close it. Only the buttons do.
        setCancelable(false);


        final Bundle inputArguments = getArguments();

        // Analytics is fetched only when a context exists. logFirebaseEvent tolerates the field
        // staying null.
        if (getContext() != null) {
            firebaseAnalytics = ((KodeApplication) getContext().getApplicationContext()).getFirebaseAnalytics();
        }

        titleEditText = v.findViewById(R.id.et_quicklaunch_dialog_title);
        txtUrl = v.findViewById(R.id.et_quicklaunch_dialog_url);
        txtTitleHolder = v.findViewById(R.id.et_quicklaunch_dialog_title_holder);
        txtUrlHolder = v.findViewById(R.id.et_quicklaunch_dialog_url_holder);

        if (inputArguments != null) {
            txtUrl.setText(inputArguments.getString(ITEM_URL));
            titleEditText.setText(inputArguments.getString(ITEM_NAME));
        }


        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setView(v)
                .setTitle(inputArguments.getString(DIALOG_TITLE))
                .setCancelable(false)
                .create();

        // Real click handling is attached in onResume so the dialog is not closed on invalid input
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.save), (dialog13, which) -> {
        });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), (dialog12, which) -> {

        });

        // Pans the window when the soft keyboard opens, so the focused field stays visible.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // AlertDialog.getButton returns the buttons only once the dialog is shown, which is why
        // these listeners are set here.
        final AlertDialog dialog = (AlertDialog) getDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {

            // The title is checked before the url, so at most one error is set per click.
            // Whitespace-only text counts as filled, because isEmpty does not trim.
            if (isEmpty(titleEditText)) {
                txtTitleHolder.setError(getString(R.string.fill_field_msg));
            } else if (isEmpty(txtUrl)) {
                txtUrlHolder.setError(getString(R.string.fill_field_msg));
            } else {
                // The comparison ignores case and is untrimmed. For example, an original "ABC" and
                // a typed "abc" count as unchanged and close without validation or analytics.
                if (txtUrl.getText().toString().equalsIgnoreCase(getArguments().getString(ITEM_URL))) {
                    dismissDialog(dialog);
                } else {
                    if (presenter != null) {
                        final Bundle params = new Bundle();
                        params.putString("click", "updated");
                        logFirebaseEvent("kode_screen_bookmark", params);
                        // On success the dialog closes. On error the throwable's message is shown
                        // under the url field and the dialog stays open. observeOn puts delivery
                        // on the main thread, whatever the order of the subscribeOn call.
                        presenter
                                .validateBookmarkFormURLInputField(txtUrl.getText().toString())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .subscribe(() -> dismissDialog(dialog),
                                        throwable -> txtUrlHolder.setError(throwable.getMessage()));
                    } else {
                        dismissDialog(dialog);
                    }
                }

            }


        });


        // Cancel only hides the keyboard and dismisses. The listener is never called on this path.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(v -> {
            UIUtils.hideKeyboard(getActivity());
            dialog.dismiss();
        });

    }

    private void logFirebaseEvent(final String eventName, final Bundle eventParams) {
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent(eventName, eventParams);
        }
    }

    /**
     * Hides the keyboard, reports the trimmed values, then dismisses. For example, "  My page "
     * reaches the listener as "My page".
     */
    private void dismissDialog(final AlertDialog dialog) {
        UIUtils.hideKeyboard(getActivity());
        if (clickListener != null) {
            clickListener.onSaveClicked(titleEditText.getText().toString().trim(), txtUrl.getText().toString().trim());
        }
        dialog.dismiss();
    }

    private boolean isEmpty(EditText editText) {
        return editText.getText().toString().isEmpty();
    }

    public void setDialogListener(BookmarkDialogListener listener) {
        this.clickListener = listener;
    }

    public interface BookmarkDialogListener {
        void onSaveClicked(String name, String url);
    }

    public void setPresenter(final BookmarksContract.Presenter presenter) {
        this.presenter = presenter;
    }
}
