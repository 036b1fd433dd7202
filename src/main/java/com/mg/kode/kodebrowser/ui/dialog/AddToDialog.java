/*
 * Shows a form for saving a page either as a bookmark or as a quick-launch entry. Builder collects
 * the title, url, callback and the two already-saved flags, copies them into a new dialog fragment
 * and shows it. onCreateDialog then fills the name and address fields and sets the two radio
 * buttons from the flags. Save reports the edited name and address through the callback, choosing
 * the method by the checked radio button, and Cancel reports onCancelled. Without a callback, both
 * buttons only close the dialog.
 */
package com.mg.kode.kodebrowser.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mg.kode.kodebrowser.R;

public class AddToDialog extends DialogFragment {

    @BindView(R.id.name)
    EditText mNameInput;

    @BindView(R.id.address)
    EditText mAddressInput;

    @BindView(R.id.entity_type)
    RadioGroup mEntityType;

    @BindView(R.id.add_to_bookmarks)
    RadioButton rbBookmark;

    @BindView(R.id.add_to_quicklaunch)
    RadioButton rbQuicklaunch;

    /**
     * Filled by Builder.show before the fragment is shown, and read by onCreateDialog.
     */
    private String mTitle;
    private String mUrl;
    private Callback mCallback;
    private boolean isAlreadyInBookmark;
    private boolean isAlreadyInQuickLaunch;

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_add_bookmark , null);
        ButterKnife.bind(this, view);
        mNameInput.setText(mTitle);
        mAddressInput.setText(mUrl);
        // A target that already holds the page is disabled so it cannot be chosen again.
        rbBookmark.setEnabled(!isAlreadyInBookmark);
        rbBookmark.setClickable(!isAlreadyInBookmark);
        // Bookmark is preselected whenever the page is not bookmarked yet.
        rbBookmark.setChecked(!isAlreadyInBookmark);
        rbQuicklaunch.setEnabled(!isAlreadyInQuickLaunch);
        rbQuicklaunch.setClickable(!isAlreadyInQuickLaunch);
        // Quick launch is preselected only when the page is bookmarked but not yet in quick
        // launch. With both flags false, bookmark is selected. With only the bookmark flag true,
        // quick launch is selected. With both flags true, nothing is checked.
        rbQuicklaunch.setChecked(!isAlreadyInQuickLaunch && isAlreadyInBookmark);

        AlertDialog dialog = new AlertDialog.Builder(getContext(), R.style.AppTheme_Dialog_Default)
                .setView(view)
                .setTitle(R.string.add_to)
                .setCancelable(false)
                .create();
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.save), (dialog1, id) -> {
            if (mCallback != null) {
              // Any state other than quick launch being checked, including no selection, goes to
              // onBookmarkAdded. The name and address are read at tap time, so the user's edits
              // are sent. Each call passes the flag for the other target, so the receiver knows
              // whether the page is saved there too.
              if (mEntityType.getCheckedRadioButtonId() == R.id.add_to_quicklaunch) {
                mCallback.onQuickLaunchAdded(mNameInput.getText().toString(), mAddressInput.getText().toString(), isAlreadyInBookmark);
              } else {
                mCallback.onBookmarkAdded(mNameInput.getText().toString(), mAddressInput.getText().toString(), isAlreadyInQuickLaunch);
              }
            }
        });

        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), (dialog12, id) -> {
          if (mCallback != null) {
            mCallback.onCancelled();
          }
        });

        if (dialog.getWindow() != null) {
          // Pans the window so the focused field stays above the soft keyboard instead of resizing
          // the layout.
          dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        return dialog;
    }

    public interface Callback {

        void onBookmarkAdded(String title, String url, boolean isInQuickLaunch);

        void onQuickLaunchAdded(String title, String url, boolean isInBookmark);

        void onCancelled();
    }

    public static class Builder {
        private String mTitle;
        private String mUrl;
        private Callback mCallback;
        private boolean isAlreadyInBookmark;
        private boolean isAlreadyInQuickLaunch;

        public Builder setIsAlreadyInBookmark(boolean isAlreadyInBookmark) {
            this.isAlreadyInBookmark = isAlreadyInBookmark;
            return this;
        }

        public Builder setIsAlreadyInQuickLaunch(boolean isAlreadyInQuickLaunch) {
            this.isAlreadyInQuickLaunch = isAlreadyInQuickLaunch;
            return this;
        }

        public Builder setTitle(String title) {
            this.mTitle = title;
            return this;
        }

        public Builder setUrl(String url) {
            this.mUrl = url;
            return this;
        }

        public Builder setCallback(Callback mCallback) {
            this.mCallback = mCallback;
            return this;
        }

        public void show(FragmentManager fragmentManager) {
            AddToDialog dialog = new AddToDialog();
            dialog.mTitle = mTitle;
            dialog.mUrl = mUrl;
            dialog.mCallback = mCallback;
            dialog.isAlreadyInBookmark = isAlreadyInBookmark;
            dialog.isAlreadyInQuickLaunch = isAlreadyInQuickLaunch;
            // The simple class name serves as the fragment tag.
            dialog.show(fragmentManager, AddToDialog.class.getSimpleName());
        }
    }
}
