/*
 * Bottom sheet offering delete and edit for a media item, reporting the choice through a Callback.
 * Builder keeps the callback, and show hands it to a new dialog added under the class's simple
 * name as tag. Each row handler calls the callback when present, then dismisses. After the first
 * layout pass the sheet is forced fully expanded with zero peek height, and the layout listener
 * then removes itself.
 */
package com.mg.kode.kodebrowser.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.mg.kode.kodebrowser.R;

public class MediaViewerOptionDialog extends BottomSheetDialogFragment {

    /**
     * Set only by Builder.show. The handlers skip it when it is null.
     */
    private Callback mCallback;

    public interface Callback {

        void onDeleteClicked();

        void onEditClicked();
    }

    public static class Builder {

        private Callback mCallback;

        public Builder setCallback(Callback callback) {
            mCallback = callback;
            return this;
        }

        /**
         * The tag is fixed, so every dialog shown through this builder uses the same tag.
         */
        public void show(FragmentManager fragmentManager) {
            MediaViewerOptionDialog dialog = new MediaViewerOptionDialog();
            dialog.mCallback = mCallback;
            dialog.show(fragmentManager, MediaViewerOptionDialog.class.getSimpleName());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_media_viewer_option, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.container_delete)
    public void onDeleteClick() {
        if (mCallback != null) {
            mCallback.onDeleteClicked();
        }
        dismiss();
    }

    @OnClick(R.id.container_edit)
    public void onEditClick() {
        if (mCallback != null) {
            mCallback.onEditClicked();
        }
        dismiss();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Deferred to the first global layout pass so the dialog's design_bottom_sheet container
        // can be found before BottomSheetBehavior.from is applied to it.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
                FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                // Expanded state with a peek height of 0 opens the sheet fully and leaves no
                // visible strip if it is collapsed.
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                behavior.setPeekHeight(0);
                // Remove listener, we don't want to listen it anymore
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }
}
