/*
 * Shows previously visited pages in a RecyclerView, each row with the page title, its URL and a
 * favicon. The caller hands over the whole list through setData and registers an
 * ItemClickedListener. Each row's view holder reads the shared items list to send the tapped
 * UniqueWebPage back to that listener.
 */
package com.mg.kode.kodebrowser.ui.home.search.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.data.model.UniqueWebPage;
import com.mg.kode.kodebrowser.service.KodePicasso;
import com.mg.kode.kodebrowser.ui.base.ItemClickedListener;

import java.util.List;

public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.SearchHistoryViewHolder> {

    /**
     * Stays null until setData is called, and getItemCount reports that as zero rows; setData
     * keeps the caller's list by reference rather than copying it.
     */
    List<UniqueWebPage> items;

    private ItemClickedListener mListener;

    @Override public int getItemCount() {
        if (items == null) return 0;
        return items.size();
    }

    public void setData(List<UniqueWebPage> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickedListener listener) {
        mListener = listener;
    }

    @Override public void onBindViewHolder(@NonNull SearchHistoryViewHolder holder, int position) {
        UniqueWebPage item = items.get(position);
        holder.titleView.setText(item.getTitle());
        holder.linkView.setText(item.getUrl());

        // The favicon comes from the page's nested web page object rather than from UniqueWebPage
        // itself, and Picasso loads it asynchronously into the recycled icon view.
        KodePicasso.getInstance(holder.itemView.getContext())
                .load(item.getWebPage().getFavicon())
                .into(holder.iconView);
    }

    @NonNull @Override public SearchHistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_history_item, parent, false);
        return new SearchHistoryViewHolder(view);
    }

    class SearchHistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        TextView titleView;
        TextView linkView;
        ImageView iconView;

        public SearchHistoryViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_search_history_title);
            linkView = view.findViewById(R.id.tv_search_history_link);
            iconView = view.findViewById(R.id.iv_search_history_icon);
            view.setOnClickListener(this);
        }

        @Override public void onClick(View view) {
            // Taps are ignored until a listener is set. The item is looked up by the holder's
            // current adapter position, so the reported page matches the row even after the list
            // has changed.
            if (mListener != null) {
                mListener.onItemClicked(items.get(getAdapterPosition()));
            }
        }
    }
}
