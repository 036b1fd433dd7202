/*
 * View holder for one history row. It shows the favicon, title and URL of a HistoryViewModel and
 * turns row taps and option choices into HistoryContract.View calls. bindWith must run before any
 * click, because the click handlers read the mData it sets.
 */
package com.mg.kode.kodebrowser.ui.history;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.ui.custom.FavIconView;
import com.mg.kode.kodebrowser.ui.dialog.HistoryOptionDialog;
import com.mg.kode.kodebrowser.ui.model.HistoryViewModel;

import timber.log.Timber;

public class HistoryItemViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.image_fav) FavIconView mFavImage;
    @BindView(R.id.label_title) TextView mTitleLabel;
    @BindView(R.id.label_url) TextView mUrlLabel;
    private HistoryContract.View mCallback;
    /**
     * The item from the latest bindWith, passed to every callback.
     */
    private HistoryViewModel mData;
    private FragmentManager mFragmentManager;

    public HistoryItemViewHolder(FragmentManager fragmentManager, View itemView, HistoryContract.View callback) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mFragmentManager = fragmentManager;
        mCallback = callback;
    }

    public void bindWith(HistoryViewModel data, Context context) {
        mData = data;
        // TextUtils.isEmpty is true for both null and "". Such entries skip Glide, and FavIconView
        // builds an icon from the model instead.
        if (!TextUtils.isEmpty(data.getFaviconUrl())) {
            Glide.with(context).load(data.getFaviconUrl()).into(mFavImage);
        } else {
            // This callback only writes a debug log.
            mFavImage.setFavIconHistoryCallback(model -> Timber.d("favicon icon is generated"));
            mFavImage.loadFavicon(data, context);
        }

        mTitleLabel.setText(data.getTitle());
        mUrlLabel.setText(data.getUrl());
    }

    /**
     * Tapping the row opens the entry in the current tab.
     */
    @OnClick(R.id.container_history)
    public void onHistoryClick() {
        mCallback.onOpenUrl(mData);
    }

    /**
     * All three dialog actions forward to the callback. The position is read when the option is
     * clicked, so it reflects moves made since binding; it is RecyclerView.NO_POSITION (-1) if the
     * holder is no longer in the adapter. The dialog tag is visitedAt written in decimal.
     */
    @OnClick(R.id.button_option)
    public void onOptionClick() {
        new HistoryOptionDialog.Builder().setOpenInNewTabClickListener(
                view -> mCallback.onOpenUrlInNewTab(mData))
                .setAddToQuickLaunchClickListener(
                        view -> mCallback.onAddToQuickLaunch(mData))
                .setDeleteFromHistoryClickListener(
                        view -> mCallback.onDeleteFromHistory(getAdapterPosition(), mData))
                .show(mFragmentManager, String.valueOf(mData.getVisitedAt()));
    }
}
