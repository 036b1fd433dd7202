/*
 * Backs a RecyclerView with a list of SearchEngine items. The list starts null, so the row count
 * is zero until setData supplies one. Each non-null list then replaces the previous one and
 * triggers a full refresh.
 */
package com.mg.kode.kodebrowser.ui.searchengine;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mg.kode.kodebrowser.data.model.SearchEngine;

import java.util.List;

public class SearchEngineAdapter extends RecyclerView.Adapter<SearchEngineAdapter.SearchEngineViewHolder> {
    /**
     * Held by reference, not copied. It stays null until the first non-null setData call.
     */
    List<SearchEngine> searchEngines;

    @Override
    public SearchEngineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(SearchEngineViewHolder holder, int position) {}

    @Override
    public int getItemCount() {
        // A null list means nothing has been set yet, so zero rows are reported instead of
        // throwing.
        return searchEngines == null? 0 : searchEngines.size();
    }

    public void setData(List<SearchEngine> searchEnginesList){
        // A null argument is ignored, which leaves the current list and rows unchanged.
        if(searchEnginesList != null) {
            searchEngines = searchEnginesList;
            notifyDataSetChanged();
        }
    }

    /**
     * The holder only wraps the item view and keeps no fields of its own.
     */
    public class SearchEngineViewHolder extends RecyclerView.ViewHolder{
        public SearchEngineViewHolder(View itemView) {
            super(itemView);
        }
    }

}
