/*
 * Shows a bottom sheet with three actions for a history entry (add to quick launch, delete from
 * history, open in new tab), each passing the click to a listener the caller supplies. Callers set
 * listeners on Builder, and Builder.show copies them onto a new dialog before adding it to the
 * given FragmentManager. onCreateView inflates the layout and binds the three click handlers. Each
 * handler calls its listener when one is set, then dismisses the sheet.
 */
package com.mg.kode.kodebrowser.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.mg.kode.kodebrowser.R;

public class HistoryOptionDialog extends BottomSheetDialogFragment {

    /**
     * The three listeners are filled only by Builder.show. Any of them may be null, and then the
     * matching row just dismisses the sheet.
     */
    private View.OnClickListener mAddToQuickLaunch;
    private View.OnClickListener mDeleteFromHistoryClickListener;
    private View.OnClickListener mOpenInNewTabClickListener;

    /**
     * Collects optional listeners, and each setter returns the builder for chaining. A builder can
     * be shown more than once because show creates a fresh dialog every time.
     */
    public static class Builder {

        private View.OnClickListener mAddToQuickLaunchClickListener;
        private View.OnClickListener mDeleteFromHistoryClickListener;
        private View.OnClickListener mOpenInNewTabClickListener;


        public Builder setAddToQuickLaunchClickListener(View.OnClickListener addToQuickLaunchClickListener) {
            this.mAddToQuickLaunchClickListener = addToQuickLaunchClickListener;
            return this;
        }

        public Builder setDeleteFromHistoryClickListener(View.OnClickListener deleteFromHistoryClickListener) {
            this.mDeleteFromHistoryClickListener = deleteFromHistoryClickListener;
            return this;
        }

        public Builder setOpenInNewTabClickListener(View.OnClickListener openInNewTabClickListener) {
            this.mOpenInNewTabClickListener = openInNewTabClickListener;
            return this;
        }

        /**
         * Copies the listeners into plain fields of a new dialog, the only place they are set. The
         * tag goes to the FragmentManager unchanged.
         */
        public void show(FragmentManager fragmentManager, String tag) {
            HistoryOptionDialog dialog = new HistoryOptionDialog();
            dialog.mOpenInNewTabClickListener = mOpenInNewTabClickListener;
            dialog.mAddToQuickLaunch = mAddToQuickLaunchClickListener;
            dialog.mDeleteFromHistoryClickListener = mDeleteFromHistoryClickListener;
            dialog.show(fragmentManager, tag);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_history_option, container, false);
        // Binding attaches the @OnClick handlers below to the rows of the inflated view, so those
        // ids must exist in dialog_history_option.
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.container_add_to_quick_launch)
    public void onAddToQuickLaunchClick(View view) {
        if (mAddToQuickLaunch != null) {
            mAddToQuickLaunch.onClick(view);
        }
        dismiss();
    }

    @OnClick(R.id.container_delete_from_history)
    public void onDeleteFromHistoryClick(View view) {
        if (mDeleteFromHistoryClickListener != null) {
            mDeleteFromHistoryClickListener.onClick(view);
        }
        dismiss();
    }

    @OnClick(R.id.container_open_in_new_tab)
    public void onOpenInNewTabClick(View view) {
        if (mOpenInNewTabClickListener != null) {
            mOpenInNewTabClickListener.onClick(view);
        }
        dismiss();
    }
}
