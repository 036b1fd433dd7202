/*
 * Shows a bottom sheet of actions for one link url: open in a new tab, copy or share.
 * createInstance puts the url and title into the fragment arguments; onCreateView reads the url
 * back and wires each action, and every action dismisses the sheet. Opening a tab is not done
 * here: it is announced as a local broadcast with action BROADCAST_CLICK and the url under the URL
 * extra, which a receiver registered elsewhere must handle.
 */
package com.mg.kode.kodebrowser.ui.custom.searchbar;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.mg.kode.kodebrowser.R;

public class LinkActionsDialog extends BottomSheetDialogFragment {

    /**
     * Action string and extra keys a receiver must use with LocalBroadcastManager to get
     * open-in-new-tab taps and the url.
     */
    public static final String BROADCAST_CLICK = "LinkActionsDialogClickEvent";
    public static final String URL = "URL";
    public static final String TITLE = "TITLE";

    public static final String TAG = "LinkActionsDialog";

    /**
     * Factory to use instead of the constructor, so the url survives fragment re-creation through
     * the arguments bundle.
     */
    public static LinkActionsDialog createInstance(String url, String title){
        Bundle bundle = new Bundle();
        bundle.putString(URL, url);
        bundle.putString(TITLE, title);

        LinkActionsDialog fragment = new LinkActionsDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_link_actions, container, false);

        // Without arguments or an attached context the layout is returned with no listeners, so
        // its rows do nothing when tapped.
        if (getArguments() == null || getContext() == null) {
            return rootView;
        }

        String url = getArguments().getString(URL);

        Intent clickedEvent = new Intent(BROADCAST_CLICK);
        clickedEvent.putExtra(LinkActionsDialog.URL, url);

        if (getContext() != null) {
            rootView.findViewById(R.id.item_action_open_in_new_tab).setOnClickListener(v -> {
                clickedEvent.putExtra(LinkActionsDialog.URL, url);
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(clickedEvent);
                dismiss();
            });
        }
        if (getContext() != null) {
            // Copies the url as plain text labelled "url"; the toast is shown even when no
            // clipboard service is returned.
            rootView.findViewById(R.id.item_action_copy_link).setOnClickListener(v -> {
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("url", url);
                if (clipboard != null) {
                    clipboard.setPrimaryClip(clip);
                }
                Toast.makeText(getContext(), R.string.toast_url_copied_to_clipboard, Toast.LENGTH_SHORT).show();
                dismiss();
            });
        }
        if (getContext() != null) {
            rootView.findViewById(R.id.item_action_share_link).setOnClickListener(v -> {
                // Sends the url as plain text through a system chooser, so the user picks the
                // receiving app.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, url);
                startActivity(Intent.createChooser(sendIntent, "Share Text"));
                dismiss();
            });
        }

        return rootView;
    }
}
