/*
 * Draws bookmark rows from data the presenter holds. The adapter keeps no list of its own: it asks
 * the presenter for the count and for each position's page, and sends clicks back to it by
 * position.
 */
package com.mg.kode.kodebrowser.ui.home.bookmarks;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.data.model.UniqueWebPage;
import com.mg.kode.kodebrowser.ui.custom.FavIconView;

/** The bookmark rows, read from the presenter: a click opens one, the more button shows its actions. */
public class BookmarksListAdapter extends RecyclerView.Adapter<BookmarksListAdapter.ViewHolder> {

    private final BookmarksContract.Presenter presenter;
    private final Context context;

    public BookmarksListAdapter(BookmarksContract.Presenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.bookmark_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        UniqueWebPage page = presenter.getItem(position).page;
        holder.title.setText(page.getTitle());
        holder.url.setText(page.getUrl());
        String favicon = page.getWebPage().getFavicon();
        // A stored favicon address is loaded by Glide. With none, the FavIconView fetches one for
        // the page and reports it through presenter.updateWebPage.
        if (!TextUtils.isEmpty(favicon)) {
            Glide.with(context).load(favicon).into(holder.favicon);
        } else {
            // The callback is set before loadFavicon starts, so its result has a receiver.
            holder.favicon.setFavIconBookmarkCallback(presenter::updateWebPage);
            holder.favicon.loadFavicon(page, context);
        }
    }

    @Override
    public int getItemCount() {
        return presenter.getItemsCount();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        final FavIconView favicon;
        final TextView title;
        final TextView url;

        ViewHolder(View itemView) {
            super(itemView);
            favicon = itemView.findViewById(R.id.image_fav);
            title = itemView.findViewById(R.id.bookmark_title);
            url = itemView.findViewById(R.id.bookmark_url);
            // The position is read when the click happens, not at bind time, so it follows rows
            // that have moved. It is RecyclerView.NO_POSITION (-1) when the holder has no current
            // position, and that value is passed on as is.
            itemView.setOnClickListener(v -> presenter.onItemClick(getAdapterPosition()));
            itemView.findViewById(R.id.bookmark_more).setOnClickListener(v -> presenter.onItemMoreClick(getAdapterPosition()));
        }
    }
}
