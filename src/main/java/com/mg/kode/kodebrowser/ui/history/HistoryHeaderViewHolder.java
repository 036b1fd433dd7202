/*
 * View holder for a section header row that shows a title taken from a string resource.
 */
package com.mg.kode.kodebrowser.ui.history;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mg.kode.kodebrowser.R;

public class HistoryHeaderViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.label_title) TextView mTitleLabel;

    public HistoryHeaderViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Takes a resource id, not text; an id that is not a string resource makes setText throw
     * Resources.NotFoundException.
     */
    public void bindWith(@StringRes int resId) {
        mTitleLabel.setText(resId);
    }
}
