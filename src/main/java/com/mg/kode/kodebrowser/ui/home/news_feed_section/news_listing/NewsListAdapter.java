/*
 * Adapts a list of NewsArticle objects into RecyclerView rows that show a heading and a thumbnail.
 * The list starts empty or as the caller's list, and it grows through appendData or is swapped
 * whole through setData. Each of these changes triggers the matching RecyclerView notification.
 * onCreateViewHolder inflates a row and wires its views once, and onBindViewHolder fills that row
 * from getItem for each position.
 */
package com.mg.kode.kodebrowser.ui.home.news_feed_section.news_listing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.data.model.NewsArticle;
import com.mg.kode.kodebrowser.service.KodePicasso;
import com.mg.kode.kodebrowser.ui.base.ItemClickedListener;

import java.util.ArrayList;
import java.util.List;

public class NewsListAdapter extends RecyclerView.Adapter<NewsListAdapter.NewsListViewHolder> {


    private ItemClickedListener mListener;

    /**
     * Backing list shared by getItemCount, getItem and binding. A non-null list passed in is held
     * by reference, not copied, so appends also change the caller's list.
     */
    private List<NewsArticle> mData;
    private View.OnClickListener mAddBtnListener;

    NewsListAdapter(List<NewsArticle> data) {
        // A null argument becomes an empty, growable ArrayList, so later calls never see null.
        mData = (data == null) ? new ArrayList<>(0) : data;

    }

    /**
     * appends new collection of {link NewsArticle} to the collection
     * list and notifies the consumer.
     *
     * @param data the collection to be appended
     */
    void appendData(List<NewsArticle> data) {
        if (data != null) {
            mData.addAll(data);
            // The changed range begins where the old end was. For example, with 5 existing and 3
            // appended, the size becomes 8 and the range is start 5, count 3.
            notifyItemRangeChanged(mData.size() - data.size() , data.size() );
        }

    }

    /**
     * Positions are indexes into mData, and one outside 0 to size-1 throws
     * IndexOutOfBoundsException.
     */
    NewsArticle getItem(int position) {
        return mData.get(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setData(List<NewsArticle> data) {

        // A null list is ignored and the current rows stay. Otherwise the reference is replaced
        // and every row is redrawn.
        if (data != null) {
            mData = data;
            notifyDataSetChanged();
        }

    }


    @Override
    public void onBindViewHolder(final NewsListViewHolder holder, int position) {
        final NewsArticle newsArticle = getItem(position);

        // Loads the thumbnail link into the row's image asynchronously, and a failed load shows
        // the add_button drawable instead.
        KodePicasso.getInstance(holder.itemView.getContext())
                .load(newsArticle.getThumnailLink())
                .error(R.drawable.add_button)
                .into(holder.mIvThumbnail);

        holder.mTvHeading.setText(newsArticle.getTitle());

    }

    @Override
    public NewsListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing false for attachToRoot leaves attaching the row to the RecyclerView itself.
        View newsItemView = inflater.inflate(R.layout.news_item, parent, false);
        return new NewsListViewHolder(newsItemView);
    }

    NewsListAdapter(List<NewsArticle> data, ItemClickedListener listener) {
        this(data);
    }


    /**
     * Holds the row's looked-up views so binding does not search the layout again on every
     * recycle.
     */
    public class NewsListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView mTvHeading;

        private ImageView mIvThumbnail;

        private ImageView mTvFavicon;


        NewsListViewHolder(View itemView) {
            super(itemView);

            // The whole row, not just a child view, routes taps to this holder's onClick.
            itemView.setOnClickListener(this);
            mTvHeading = itemView.findViewById(R.id.tv_news_item_heading);
            mIvThumbnail = itemView.findViewById(R.id.iv_news_item_thumbnail);
            mTvFavicon = itemView.findViewById(R.id.iv_news_item_favicon);

        }

        @Override
        public void onClick(View v) {
        }
    }
}
