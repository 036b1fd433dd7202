/*
 * Builds a two-button confirmation alert. The title, message, button labels, request code and
 * optional extras travel in the fragment arguments, while the theme is a field carried across
 * recreation through saved state. The newInstance overloads all end in the String version, with
 * resource ids resolved through the Context first. On confirm, a host implementing
 * IConfirmationCallback receives the request code and extras; otherwise a target fragment gets
 * onActivityResult with RESULT_CODE; then the dialog dismisses. show skips adding when the manager
 * already holds a fragment with the same tag.
 */
package com.mg.kode.kodebrowser.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.common.base.Strings;

import java.util.List;

public class SimpleConfirmationDialog extends DialogFragment {

    public static final String TAG = SimpleConfirmationDialog.class.getSimpleName();

    private static final String STATE_THEME_RES_ID = "STATE_THEME_RES_ID";

    private static final String KEY_TITLE = "title";

    private static final String KEY_MESSAGE = "message";

    private static final String KEY_POSITIVE_BTN_TXT = "positive_btn_txt";

    private static final String KEY_NEGATIVE_BTN_TXT = "negative_btn_txt";

    private static final String KEY_ACTION_REQUEST_CODE = "action_request_code";

    private static final String KEY_EXTRA_ARGS = "extra_arguments";

    /**
     * Result code a target fragment receives on confirm. No result is sent when the negative
     * button is pressed.
     */
    public static final int RESULT_CODE = 353535;

    /**
     * A value of 0 means the builder uses the context's default alert theme.
     */
    private int themeResId;

    private IConfirmationCallback mCallback;

    public static SimpleConfirmationDialog newInstance(@NonNull Context context,
                                                       @StringRes int title, @StringRes int message, @StringRes int positiveBtnText,
                                                       @StringRes int negativeBtnText, int actionRequestCode) {
        // Delegates with theme 0 and no extras.
        return newInstance(context, title, message, positiveBtnText, negativeBtnText, actionRequestCode, 0, null);
    }

    public static SimpleConfirmationDialog newInstance(@NonNull Context context,
                                                       @StringRes int title, @StringRes int message, @StringRes int positiveBtnText,
                                                       @StringRes int negativeBtnText, int actionRequestCode, int themeResId, Bundle extras) {
        return newInstance(context.getString(title), context.getString(message), context.getString(positiveBtnText),
                context.getString(negativeBtnText), actionRequestCode, themeResId, extras);
    }

    public static SimpleConfirmationDialog newInstance(@NonNull String title, @NonNull String message,
                                                       @NonNull String positiveBtnText, @NonNull String negativeBtnText,
                                                       int actionRequestCode, int themeResId) {
        return newInstance(title, message, positiveBtnText, negativeBtnText, actionRequestCode, themeResId, null);
    }

    public static SimpleConfirmationDialog newInstance(@NonNull String title, @NonNull String message,
                                                       @NonNull String positiveBtnText, @NonNull String negativeBtnText,
                                                       int actionRequestCode, int themeResId, Bundle extras) {
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putString(KEY_MESSAGE, message);
        args.putString(KEY_POSITIVE_BTN_TXT, positiveBtnText);
        args.putString(KEY_NEGATIVE_BTN_TXT, negativeBtnText);
        args.putInt(KEY_ACTION_REQUEST_CODE, actionRequestCode);
        // extras may be null. getBundle then yields null, and the callback receives null args.
        args.putBundle(KEY_EXTRA_ARGS, extras);

        SimpleConfirmationDialog fragment = new SimpleConfirmationDialog();
        // Kept out of the arguments, so onSaveInstanceState stores it and onCreateDialog restores
        // it after recreation.
        fragment.themeResId = themeResId;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only the attaching context is checked, so a parent fragment implementing the interface
        // is not picked up here.
        if (context instanceof IConfirmationCallback) {
            mCallback = ((IConfirmationCallback) context);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Restores the theme, which a recreated instance otherwise has as 0.
        if (savedInstanceState != null) {
            themeResId = savedInstanceState.getInt(STATE_THEME_RES_ID);
        }

        AlertDialog.Builder builder;
        if (themeResId != 0) {
            builder = new AlertDialog.Builder(getContext(), themeResId);
        } else {
            builder = new AlertDialog.Builder(getContext());
        }

        return builder.setTitle(getArguments().getString(KEY_TITLE))
                .setMessage(getArguments().getString(KEY_MESSAGE))
                .setPositiveButton(getArguments().getString(KEY_POSITIVE_BTN_TXT), (dialogInterface, i) -> {
                    // The host callback wins. The target fragment is used only when no host
                    // callback is attached, and it receives getTargetRequestCode, not
                    // actionRequestCode, with null data.
                    if (mCallback != null) {
                        mCallback.onActionConfirmed(getArguments().getInt(KEY_ACTION_REQUEST_CODE),
                                getArguments().getBundle(KEY_EXTRA_ARGS));
                    } else if (getTargetFragment() != null) {
                        getTargetFragment().onActivityResult(getTargetRequestCode(), RESULT_CODE, null);
                    }
                    dismiss();
                })
                .setNegativeButton(getArguments().getString(KEY_NEGATIVE_BTN_TXT), (dialogInterface, i) -> dismiss())
                .create();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so the dialog keeps no reference to a host it is no longer attached to.
        mCallback = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written before super so the value is in the same bundle that onCreateDialog reads back.
        outState.putInt(STATE_THEME_RES_ID, themeResId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // A null manager shows nothing.
        if (manager != null) {
            boolean alreadyDisplayed = false;
            List<Fragment> fragments = manager.getFragments();
            for (Fragment f : fragments) {
                // Fragments with no tag never match, and a null tag argument never matches. For
                // example, if a fragment tagged TAG is present, show(manager, TAG) returns without
                // adding another.
                if (!Strings.isNullOrEmpty(f.getTag()) && f.getTag().equals(tag)) {
                    alreadyDisplayed = true;
                }
            }
            if (!alreadyDisplayed) {
                super.show(manager, tag);
            }
        }
    }

    public interface IConfirmationCallback {

        /**
         * Receives the request code and the extras Bundle given to newInstance, possibly null.
         */
        void onActionConfirmed(int actionRequestCode, Bundle args);
    }
}
