/*
 * Shows a form for a quick-launch title and URL, used both for adding and, when the title argument
 * equals the edit_quicklaunch string, for editing with the URL field locked. Arguments travel in
 * the fragment Bundle from newInstance to onCreateDialog, which fills the fields. onResume then
 * replaces the Save button's handler so that validation can keep the dialog open. A valid save
 * passes the trimmed values to the QuickLaunchDialogListener, runs the hide runnable and
 * dismisses, with the optional presenter checking a changed URL asynchronously first.
 */
package com.mg.kode.kodebrowser.ui.home.quick_launch.dialog;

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
import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.ui.home.quick_launch.QuickLaunchSectionContract;
import com.mg.kode.kodebrowser.utils.UIUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class EditQuickLaunchDialogFragment extends DialogFragment {

    public static final String FRAGMENT_TAG = EditQuickLaunchDialogFragment.class.getName();

    /**
     * Bundle keys: newInstance writes them, and onCreateDialog and the Save handler read them.
     */
    private static final String ITEM_NAME = "itemName";
    private static final String ITEM_URL = "itemUrl";
    private static final String DIALOG_TITLE = "dialogTitle";

    private QuickLaunchDialogListener clickListener;
    private QuickLaunchSectionContract.QuickLaunchPresenter presenter;
    private Runnable onDialogHide;
    private EditText titleEditText;
    private EditText txtUrl;
    private TextInputLayout txtTitleHolder;
    private TextInputLayout txtUrlHolder;

    /**
     * itemName and itemUrl seed the fields, and itemUrl is also the value the Save handler
     * compares against. dialogTitle both titles the dialog and selects edit mode.
     */
    public static EditQuickLaunchDialogFragment newInstance(@NonNull String dialogTitle, String itemName, String itemUrl) {
        Bundle args = new Bundle();
        args.putString(ITEM_NAME, itemName);
        args.putString(ITEM_URL, itemUrl);
        args.putString(DIALOG_TITLE, dialogTitle);

        EditQuickLaunchDialogFragment fragment = new EditQuickLaunchDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_quicklaunch, null);

        setCancelable(false);

        Bundle bundle = getArguments();


        titleEditText = view.findViewById(R.id.et_quicklaunch_dialog_title);
        txtUrl = view.findViewById(R.id.et_quicklaunch_dialog_url);
        txtTitleHolder = view.findViewById(R.id.et_quicklaunch_dialog_title_holder);
        txtUrlHolder = view.findViewById(R.id.et_quicklaunch_dialog_url_holder);

        if (bundle != null) {
            txtUrl.setText(bundle.getString(ITEM_URL));
            titleEditText.setText(bundle.getString(ITEM_NAME));
        }

        AlertDialog dialog = new AlertDialog.Builder(getContext(), R.style.AppTheme_Dialog_Default)
                .setView(view)
                .setTitle(bundle.getString(DIALOG_TITLE))
                .setCancelable(false)
                .create();

        // Edit mode is detected by comparing the title text with the edit_quicklaunch string, so a
        // caller passing any other title gets an editable URL field.
        if (bundle.getString(DIALOG_TITLE).equals(getString(R.string.edit_quicklaunch))) {
            txtUrl.setTextColor(getContext().getResources().getColor(R.color.hint_text_color));
            txtUrl.setFocusable(false);
            txtUrl.setClickable(false);
            txtUrl.setEnabled(false);
        }

        // This empty handler only creates the Save button. AlertDialog closes itself after a
        // button handler runs, so the real logic is attached to the button view in onResume, which
        // lets the dialog stay open on errors.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.save), (d, which) -> {

        });

        // Cancel button
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), (d, which) -> { });

        if (dialog.getWindow() != null)
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This is the AlertDialog built in onCreateDialog, and its buttons exist by now because
        // the dialog is already showing.
        AlertDialog dialog = (AlertDialog) getDialog();

        // Checks run in order and stop at the first failure: empty title, then empty URL, then an
        // unchanged URL. For example, an edit whose URL still equals itemUrl, ignoring case, saves
        // without asking the presenter.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener((view) -> {
            /* Show error for title editText*/
            if (isEmpty(titleEditText)) {
                txtTitleHolder.setError(getString(R.string.fill_field_msg));
            }
            /* Show error for url editText*/
            else if (isEmpty(txtUrl)) {
                txtUrlHolder.setError(getString(R.string.fill_field_msg));

            } else if (txtUrl.getText().toString().equalsIgnoreCase(getArguments().getString(ITEM_URL))) {
                dismissDialog(dialog);
            } else {
                if (presenter != null) {
                    // The result is observed on the main thread because both outcomes touch views.
                    // Completion saves and closes, while an error shows its message under the URL
                    // field and leaves the dialog open.
                    presenter.validateQuickLaunchFormURLInputField(txtUrl.getText().toString())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(() -> dismissDialog(dialog), throwable -> txtUrlHolder.setError(throwable.getMessage()));
                } else {
                    dismissDialog(dialog);
                }
            }
        });

        // CANCEL button
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener((view) -> {
            UIUtils.hideKeyboard(getActivity());
            if(onDialogHide!= null)
                onDialogHide.run();
            dialog.dismiss();
        });
    }

    /**
     * Shared exit for a successful save: hide the keyboard, pass the trimmed title and URL to the
     * listener, run onDialogHide, then dismiss.
     */
    private void dismissDialog(AlertDialog dialog) {
        UIUtils.hideKeyboard(getActivity());

        // Save user changes
        if (clickListener != null) {
            clickListener.onSaveClicked(titleEditText.getText().toString().trim(), txtUrl.getText().toString().trim());
        }

        if(onDialogHide!= null)
            onDialogHide.run();

        dialog.dismiss();
    }

    /**
     * Whitespace counts as content here; the values are trimmed only later, in dismissDialog.
     */
    private boolean isEmpty(EditText editText) {
        return editText.getText().toString().isEmpty();
    }

    public void setDialogListener(QuickLaunchDialogListener dialogListener) {
        clickListener = dialogListener;
    }

    public void setOnDialogHide(Runnable onDialogHide) {
        this.onDialogHide = onDialogHide;
    }

    public void setPresenter(QuickLaunchSectionContract.QuickLaunchPresenter presenter) {
        this.presenter = presenter;
    }

    public interface QuickLaunchDialogListener {
        void onSaveClicked(String title, String url);
    }
}
