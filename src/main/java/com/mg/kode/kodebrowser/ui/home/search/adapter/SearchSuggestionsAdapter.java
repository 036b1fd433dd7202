/*
 * Lists suggested URLs for the text being typed and bolds the first place where that text appears
 * in each URL. Callers replace the whole list through one of the two setData overloads; the
 * one-argument form clears the highlight. Each row is a single TextView whose holder reports taps
 * to the registered ItemClickedListener with the matching UniqueWebPage.
 */
package com.mg.kode.kodebrowser.ui.home.search.adapter;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.data.model.UniqueWebPage;
import com.mg.kode.kodebrowser.ui.base.ItemClickedListener;

import java.util.List;

public class SearchSuggestionsAdapter extends RecyclerView.Adapter<SearchSuggestionsAdapter.SuggestionViewHolder> {

    /**
     * Text to bold inside each URL; null or empty means no bolding.
     */
    private String mHighlighted;

    List<UniqueWebPage> items;

    private ItemClickedListener mListener;

    @Override
    public int getItemCount() {
        if (items == null) return 0;
        return items.size();
    }

    public void setData(List<UniqueWebPage> items, String highlighted) {
        this.items = items;
        notifyDataSetChanged();
        // Rows are rebound on the later layout pass, so storing the highlight after the notify
        // still reaches every row.
        this.mHighlighted = highlighted;
    }

    public void setItemClickListener(ItemClickedListener listener) {
        mListener = listener;
    }

    @Override public void onBindViewHolder(@NonNull SuggestionViewHolder holder, int position) {
        UniqueWebPage item = items.get(position);
        SpannableString spannable = new SpannableString(item.getUrl());

        if (mHighlighted != null && !mHighlighted.isEmpty()) {
            // The match is case-sensitive and only the first occurrence is bolded. For example,
            // the URL "example.com/ex" with highlight "ex" gets bold on characters 0 to 2. With no
            // match, the URL is shown plain.
            int startIndex = item.getUrl().indexOf(mHighlighted);

            if (startIndex != -1) {
                spannable.setSpan(new StyleSpan(Typeface.BOLD),
                        startIndex,
                        startIndex + mHighlighted.length(),
                        0);
            }

        }

        holder.textView.setText(spannable);
    }
    @NonNull @Override public SuggestionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The suggestion layout's root must itself be a TextView, as the cast requires.
        TextView view = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.search_suggestion_item, parent, false);
        return new SuggestionViewHolder(view);
    }

    class SuggestionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView textView;

        public SuggestionViewHolder(TextView view) {
            super(view);
            textView = view;
            view.setOnClickListener(this);
        }

        @Override public void onClick(View view) {
            if (mListener != null) {
                mListener.onItemClicked(items.get(getAdapterPosition()));
            }
        }
    }


    public void setData(List<UniqueWebPage> items) {
        this.items = items;
        notifyDataSetChanged();
        // An empty highlight fails the isEmpty check in onBindViewHolder, so URLs show without
        // bolding.
        this.mHighlighted = "";
    }
}
