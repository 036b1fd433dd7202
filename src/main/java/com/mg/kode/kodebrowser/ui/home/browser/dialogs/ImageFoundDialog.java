/*
 * Bottom sheet with actions for a found image URL. Open-in-new-tab and download are sent as local
 * broadcasts carrying the URL and title, with the page URL added only to the download broadcast;
 * copy and share are handled in place. The upgrade button is hidden for premium users and
 * otherwise opens SubscriptionsActivity. Instances should come from createInstance so that the
 * arguments exist, and onStart opens the sheet fully expanded.
 */
package com.mg.kode.kodebrowser.ui.home.browser.dialogs;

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

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.managers.KodeUserManager;
import com.mg.kode.kodebrowser.ui.store.SubscriptionsActivity;

public class ImageFoundDialog extends BottomSheetDialogFragment {

    /**
     * These keys serve both as argument Bundle keys and as extra names in the broadcast intents,
     * so receivers read the same names.
     */
    public static final String URL = "URL";
    public static final String TITLE = "TITLE";
    public static final String PAGE_URL = "PAGE_URL";
    public static final String TAG = "ImageFoundActionsDialog";
    public static final String BROADCAST_CLICK = "ImageActionsDialogClickEvent";
    public static final String BROADCAST_OPEN_IN_NEW_TAB = "ImageActionsDialogOpenInNewTabEvent";

    /**
     * Any of the three values may be null; they are stored as given and read back in onCreateView.
     */
    public static ImageFoundDialog createInstance(String url,
                                                  String title,
                                                  String pageUrl) {

        Bundle args = new Bundle();
        args.putString(URL, url);
        args.putString(TITLE, title);
        args.putString(PAGE_URL, pageUrl);

        ImageFoundDialog fragment = new ImageFoundDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_image_found, container, false);

        // Without arguments or a context, the bare layout is returned and none of its buttons get
        // listeners.
        if (getArguments() == null || getContext() == null) {
            return view;
        }

        String url = getArguments().getString(URL);
        String title = getArguments().getString(TITLE);
        String pageUrl = getArguments().getString(PAGE_URL);

        // Both broadcast intents are built once here and reused by the click listeners below.
        Intent clickEvent = new Intent(BROADCAST_CLICK);
        clickEvent.putExtra(URL, url);
        clickEvent.putExtra(TITLE, title);
        clickEvent.putExtra(PAGE_URL, pageUrl);

        // Carries the image URL and title but not the page URL.
        Intent openInNewTabEvent = new Intent(BROADCAST_OPEN_IN_NEW_TAB);
        openInNewTabEvent.putExtra(URL, url);
        openInNewTabEvent.putExtra(TITLE, title);

        if (getContext() == null) {
            return view;
        }

        view.findViewById(R.id.item_action_open_in_new_tab).setOnClickListener(v -> {
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(openInNewTabEvent);
            dismiss();
        });

        view.findViewById(R.id.item_action_copy_link).setOnClickListener(v -> {
            ClipboardManager clipBoard = (ClipboardManager) getContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);

            // The clip is labelled "url"; the toast is shown only when the clipboard service is
            // available.
            ClipData clip = ClipData.newPlainText("url", url);
            if (clipBoard != null) {
                clipBoard.setPrimaryClip(clip);
                Toast.makeText(getContext(), R.string.toast_url_copied_to_clipboard, Toast.LENGTH_SHORT).show();
            }
            dismiss();
        });

        view.findViewById(R.id.item_action_share_link).setOnClickListener(v -> {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, url);
            // A chooser lets the user pick the target app for the plain-text URL each time.
            startActivity(Intent.createChooser(sendIntent, "Share Text"));
            dismiss();
        });

        view.findViewById(R.id.item_action_download).setOnClickListener(v -> {
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(clickEvent);
            dismiss();
        });

        View upgradeToPremiumButton = view.findViewById(R.id.item_action_upgrade_to_premium);
        // Premium users get no upgrade option because the button is removed from the layout.
        if (KodeUserManager.isPremium(getContext())) {
            upgradeToPremiumButton.setVisibility(View.GONE);
        } else {
            upgradeToPremiumButton.setOnClickListener(v -> {
                startActivity(new Intent(getContext(), SubscriptionsActivity.class));
                dismiss();
            });
        }

        return view;

    }

    @Override
    public void onStart() {
        super.onStart();
        // The fragment's view sits inside the sheet container, so its parent is what
        // BottomSheetBehavior controls; expanding shows every action at once instead of the
        // collapsed height. onStart runs after the view is created, so requireView has a view to
        // return.
        View bottomSheet = (View) requireView().getParent();
        BottomSheetBehavior<View> mBehavior = BottomSheetBehavior.from(bottomSheet);
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}
