/*
 * Presents a bottom sheet with two rows: one to open a web page in a new tab and one to delete a
 * file. Builder stores optional click listeners and hands them to a new sheet, which it shows
 * under the caller's tag. ButterKnife.bind wires the two rows to the click handlers. Each handler
 * calls its listener if one was set and then dismisses the sheet.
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

public class ErrorFileDialog extends BottomSheetDialogFragment {

    private View.OnClickListener mOpenNewTabClickListener;

    private View.OnClickListener mDeleteFileClickListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_error_file_menu, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.container_open_web_page)
    public void onOpenInNewTabClick(View view) {
        // The listener runs before dismiss, so it receives the row view while the sheet is still
        // showing. With no listener, the tap only closes the sheet.
        if (mOpenNewTabClickListener != null) {
            mOpenNewTabClickListener.onClick(view);
        }
        dismiss();
    }

    @OnClick(R.id.container_delete)
    public void onDeleteFile(View view) {
        if (mDeleteFileClickListener != null) {
            mDeleteFileClickListener.onClick(view);
        }
        dismiss();
    }

    public static class Builder {

        private View.OnClickListener mOpenNewTabClickListener;
        private View.OnClickListener mDeleteFileClickListener;

        public Builder setOpenNewTabClickListener(View.OnClickListener openNewTabClickListener) {
            mOpenNewTabClickListener = openNewTabClickListener;
            return this;
        }

        public Builder setDeleteFileClickListener(View.OnClickListener deleteFileClickListener) {
            mDeleteFileClickListener = deleteFileClickListener;
            return this;
        }

        public void show(FragmentManager fragmentManager, String tag) {
            ErrorFileDialog dialog = new ErrorFileDialog();
            dialog.mOpenNewTabClickListener = mOpenNewTabClickListener;
            dialog.mDeleteFileClickListener = mDeleteFileClickListener;
            dialog.show(fragmentManager, tag);
        }
    }
}
