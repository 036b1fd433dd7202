/*
 * Bottom sheet with actions for a media URL found on a page. Play and download go to the
 * BrowserViewModel shared with the parent fragment, open-in-new-tab is sent as a local broadcast
 * of the page URL, and copy places the page URL on the clipboard. The host activity is told
 * through OnScreenCallback when the sheet's view is created (true) and when the sheet is dismissed
 * (false). The dialog must be shown as a child of a fragment, because the ViewModel is taken from
 * requireParentFragment.
 */
package com.mg.kode.kodebrowser.ui.home.browser.dialogs;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.managers.KodeUserManager;
import com.mg.kode.kodebrowser.ui.home.HomeActivity;
import com.mg.kode.kodebrowser.ui.home.browser.BrowserViewModel;
import com.mg.kode.kodebrowser.ui.store.SubscriptionsActivity;

import timber.log.Timber;

public class MediaActionsDialog extends BottomSheetDialogFragment {

    public static final String URL = "URL";
    public static final String TITLE = "TITLE";
    public static final String HOST = "HOST";
    public static final String PAGE_URL = "PAGE_URL";
    public static final String ACTION = "ACTION";
    public static final int ACTION_PLAY = 0;
    public static final int ACTION_DOWNLOAD = 1;
    public static final String TAG = "MediaContentActionsDialog";
    public static final String BROADCAST_CLICK = "MediaContentActionsDialogClickEvent";
    public static final String BROADCAST_OPEN_IN_NEW_TAB = "VideoActionsDialogOpenInNewTabEvent";

    /**
     * Set in onViewCreated, which runs after onCreateView, so the click listeners that read it
     * find it set.
     */
    private BrowserViewModel browserViewModel;
    /**
     * Null when the host activity is not a HomeActivity; every use checks for null first.
     */
    private OnScreenCallback onScreenCallback;

    public static MediaActionsDialog createInstance(String url,
                                                    String title,
                                                    String host,
                                                    String pageUrl) {

        Bundle args = new Bundle();
        args.putString(URL, url);
        args.putString(TITLE, title);
        args.putString(HOST, host);
        args.putString(PAGE_URL, pageUrl);

        MediaActionsDialog fragment = new MediaActionsDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // The cast to HomeActivity and the assignment to OnScreenCallback mean HomeActivity
            // implements the interface; any other host throws ClassCastException, which is logged,
            // and the callback stays null.
            this.onScreenCallback = (HomeActivity) context;
        } catch (ClassCastException e) {
            Timber.e("Failed to cast OnScreenCallback");
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_media_actions, container, false);

        if (getArguments() != null && getContext() != null) {
            String url = getArguments().getString(URL);
            String title = getArguments().getString(TITLE);
            String host = getArguments().getString(HOST);
            String pageUrl = getArguments().getString(PAGE_URL);

            Intent clickEvent = new Intent(BROADCAST_CLICK);
            clickEvent.putExtra(URL, url);
            clickEvent.putExtra(TITLE, title);
            clickEvent.putExtra(HOST, host);
            clickEvent.putExtra(PAGE_URL, pageUrl);

            // Unlike ImageFoundDialog, the URL extra here holds the page URL, not the media URL.
            Intent openInNewTabEvent = new Intent(BROADCAST_OPEN_IN_NEW_TAB);
            openInNewTabEvent.putExtra(URL, pageUrl);
            openInNewTabEvent.putExtra(TITLE, title);

            view.findViewById(R.id.item_action_open_in_new_tab).setOnClickListener(v -> {
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(openInNewTabEvent);
                dismiss();
            });

            view.findViewById(R.id.item_action_play).setOnClickListener(v -> {
                // Play and download pass the same four values to the ViewModel, in the order url,
                // host, pageUrl, title.
                browserViewModel.onPlayVideoSelected(url, host, pageUrl, title);
                dismiss();
            });

            view.findViewById(R.id.item_action_download).setOnClickListener(v -> {
                browserViewModel.onDownloadVideoSelected(url, host, pageUrl, title);
                dismiss();
            });

            view.findViewById(R.id.item_action_copy_link).setOnClickListener(v -> {
                ClipboardManager clipBoard = (ClipboardManager) getContext()
                    .getSystemService(Context.CLIPBOARD_SERVICE);

                // Copies the page URL, not the media URL; the toast is shown even when no
                // clipboard service is returned.
                ClipData clip = ClipData.newPlainText("url", pageUrl);
                if (clipBoard != null) {
                    clipBoard.setPrimaryClip(clip);
                }
                Toast.makeText(getContext(), R.string.toast_url_copied_to_clipboard, Toast.LENGTH_SHORT).show();
                dismiss();
            });

            View upgradeToPremiumButton = view.findViewById(R.id.item_action_upgrade_to_premium);
            if (KodeUserManager.isPremium(getContext())) {
                upgradeToPremiumButton.setVisibility(View.GONE);
            } else {
                upgradeToPremiumButton.setOnClickListener(v -> {
                    startActivity(new Intent(getContext(), SubscriptionsActivity.class));
                    dismiss();
                });
            }
        }

        // The on-screen flag is set whenever the view is created, even when the arguments were
        // missing.
        if (onScreenCallback != null) {
            onScreenCallback.setMediaDialogOnScreen(true);
        }

        return view;

    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The flag is cleared before super.onDismiss so the host sees the change as the dismissal
        // starts.
        if (onScreenCallback != null) {
            onScreenCallback.setMediaDialogOnScreen(false);
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The parent of the fragment's view is the sheet container; forcing STATE_EXPANDED shows
        // all actions rather than the collapsed height.
        View bottomSheet = (View) requireView().getParent();
        BottomSheetBehavior<View> mBehavior = BottomSheetBehavior.from(bottomSheet);
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoping to the parent fragment makes this dialog use the same BrowserViewModel instance
        // as the browser fragment; requireParentFragment throws IllegalStateException when there
        // is no parent fragment.
        this.browserViewModel = new ViewModelProvider(requireParentFragment())
            .get(BrowserViewModel.class);
    }

    /**
     * Lets the host activity track whether this sheet is showing; it is called with true on view
     * creation and with false on dismiss.
     */
    public interface OnScreenCallback {
        void setMediaDialogOnScreen(boolean onScreen);
    }
}
