/*
 * Bottom sheet that offers four actions for one bookmark row (delete, edit, open in a new tab and
 * add to quick launch) and reports the chosen action, with the row's position, to its host. The
 * host creates it through createInstance, which stores the position in the arguments. onAttach
 * takes the host as listener when it implements ActionListener, and onDetach drops it. Each button
 * calls the matching listener method when a listener is set, then dismisses the sheet.
 */
package com.mg.kode.kodebrowser.ui.home.bookmarks;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.mg.kode.kodebrowser.R;

public class BookmarkActionsDialog extends BottomSheetDialogFragment {

    /**
     * Callbacks the host implements; each one receives the list position that was passed to
     * createInstance.
     */
    public interface ActionListener {
        void onActionDelete(int itemPosition);
        void onActionEdit(int itemPosition);
        void onActionOpenInNewTab(int itemPosition);
        void onActionAddToQuickLaunch(int itemPosition);
    }

    public static final int ITEM_DELETE_CLICK = 0;
    public static final int ITEM_EDIT_CLICK = 1;
    public static final int ITEM_OPEN_IN_NEW_TAB_CLICK = 2;
    public static final int ITEM_ADD_TO_QUICK_LAUNCH_CLICK = 3;

    public static final String ITEM = "ITEM";
    public static final String ITEM_POSITION = "ITEM_POSITION";

    /**
     * Position of the bookmark in the host's list. onCreateView reads it from the arguments or the
     * saved state, and onSaveInstanceState writes it back.
     */
    private int itemPosition;
    private ActionListener listener;

    /**
     * Fragments are recreated through their empty constructor, so the position travels in the
     * arguments bundle instead of a constructor parameter.
     */
    public static BookmarkActionsDialog createInstance(int position) {
        BookmarkActionsDialog dialog = new BookmarkActionsDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(ITEM_POSITION, position);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host does not implement ActionListener, the listener stays null and every button
        // then only dismisses the sheet.
        if (context instanceof ActionListener) {
            listener = (ActionListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Arguments take priority over saved state. The saved value is read only when there is no
        // arguments bundle, and with neither the position stays 0.
        if (bundle != null) {
            itemPosition = bundle.getInt(ITEM_POSITION);
        } else if (savedInstanceState != null){
            itemPosition = savedInstanceState.getInt(ITEM_POSITION);
        }
        Intent intent = new Intent();
        intent.putExtra(ITEM_POSITION, itemPosition);

        View view = inflater.inflate(R.layout.bookmark_item_actions_dialog, container, true);
        view.findViewById(R.id.item_action_delete).setOnClickListener(v -> {
            if (listener != null) {
                listener.onActionDelete(itemPosition);
            }
            dismiss();
        });

        view.findViewById(R.id.item_action_rename).setOnClickListener(v -> {
            if (listener != null) {
                listener.onActionEdit(itemPosition);
            }
            dismiss();
        });

        view.findViewById(R.id.item_open_in_new_tab).setOnClickListener(v -> {
            if (listener != null) {
                listener.onActionOpenInNewTab(itemPosition);
            }
            dismiss();
        });

        view.findViewById(R.id.item_add_to_quick_launch).setOnClickListener(v -> {
            if (listener != null) {
                listener.onActionAddToQuickLaunch(itemPosition);
            }
            dismiss();
        });
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(ITEM_POSITION, itemPosition);
        super.onSaveInstanceState(outState);
    }
}
