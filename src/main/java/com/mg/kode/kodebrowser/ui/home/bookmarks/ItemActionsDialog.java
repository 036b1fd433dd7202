/*
 * Shows a bottom sheet of delete, rename and export actions for one list position. Each tap
 * reports the position in two ways. The target fragment gets it through onActivityResult, with the
 * action constant as the request code and the position as an Intent extra. The host activity gets
 * it too, if it implements ActionListener. The position comes from the arguments set by
 * createInstance and is also written to saved state.
 */
package com.mg.kode.kodebrowser.ui.home.bookmarks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.mg.kode.kodebrowser.R;

public class ItemActionsDialog extends BottomSheetDialogFragment {
    public static final String ITEM_POSITION = "ITEM_POSITION";
    /**
     * These serve as onActivityResult request codes, so the receiving fragment tells the actions
     * apart by requestCode rather than by resultCode.
     */
    public static final int ITEM_DELETE_CLICK = 0;
    public static final int ITEM_EDIT_CLICK = 1;
    public static final int ITEM_EXPORT_CLICK = 2;
    private int itemPosition;
    private ActionListener listener;

    public static ItemActionsDialog createInstance(final int itemPosition){
        ItemActionsDialog dialog = new ItemActionsDialog();
        Bundle itemPositionBundle = new Bundle();
        itemPositionBundle.putInt(ITEM_POSITION, itemPosition);
        dialog.setArguments(itemPositionBundle);
        return dialog;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // A host is remembered only if it implements ActionListener. Any other host gets results
        // through the target fragment alone.
        if (context instanceof ActionListener) {
            listener = (ActionListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Bundle fragmentArgs = getArguments();
        // Arguments take priority, and saved state is read only when there are none. With neither,
        // the position stays 0.
        if (fragmentArgs != null) {
            itemPosition = fragmentArgs.getInt(ITEM_POSITION);
        } else if (savedInstanceState != null){
            itemPosition = savedInstanceState.getInt(ITEM_POSITION);
        }
        // One Intent is built per view creation and shared by all three actions, carrying the
        // position read above.
        Intent activityResultIntent = new Intent();
        activityResultIntent.putExtra(ITEM_POSITION, itemPosition);

        View rootView = inflater.inflate(R.layout.file_item_actions_dialog, container, true);
        View itemActionDelete = rootView.findViewById(R.id.item_action_delete);
        View itemActionRename = rootView.findViewById(R.id.item_action_rename);
        View itemActionExport = rootView.findViewById(R.id.item_action_export);

        itemActionDelete.setOnClickListener(v -> {
            Fragment targetFragment = getTargetFragment();
            if (targetFragment != null) {
                targetFragment.onActivityResult(ITEM_DELETE_CLICK, Activity.RESULT_OK, activityResultIntent);
            }

            if (listener != null) {
                listener.onActionDelete(itemPosition);
            }
            dismiss();
        });

        itemActionRename.setOnClickListener(v -> {
            Fragment targetFragment = getTargetFragment();
            if (targetFragment != null) {
                targetFragment.onActivityResult(ITEM_EDIT_CLICK, Activity.RESULT_OK, activityResultIntent);
            }

            if (listener != null) {
                listener.onActionRename(itemPosition);
            }
            dismiss();
        });

        itemActionExport.setOnClickListener(v -> {
            // Export dismisses before notifying, while delete and rename notify first. The target
            // fragment is read before dismissal in every case.
            Fragment targetFragment = getTargetFragment();
            dismiss();
            if (targetFragment != null) {
                targetFragment.onActivityResult(ITEM_EXPORT_CLICK, Activity.RESULT_OK, activityResultIntent);
            }
            if (listener != null) {
                listener.onActionExport(itemPosition);
            }

        });
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the detached host is neither called nor referenced afterwards.
        listener = null;
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // Saved so the position can be restored, though arguments win when both exist.
        outState.putInt(ITEM_POSITION, itemPosition);
        super.onSaveInstanceState(outState);
    }

    public interface ActionListener {
        void onActionDelete(int position);
        void onActionRename(int position);
        void onActionExport(int position);
    }
}
