/*
 * Backs the tab list RecyclerView with two structures kept in step: an ordered list of tab ids
 * that defines row positions, and a map from id to TabModel that holds each tab's data. Every
 * mutator updates both and then fires the matching RecyclerView notification. Binding reads the id
 * at a position, looks up its model and hands it to a TabViewHolder, and every holder is built
 * with the same TabsContract.View callback.
 */
package com.mg.kode.kodebrowser.ui.home.tabs;

import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.ui.model.TabModel;

import java.util.ArrayList;
import java.util.List;

public class TabsAdapter extends RecyclerView.Adapter<TabViewHolder> {

    /**
     * Row order: index i here is adapter position i, so the item count and position lookups read
     * only this list.
     */
    private List<Long> mTabOrders = new ArrayList<>();
    /**
     * Keyed by tab id, so replacing a model never changes row order.
     */
    private LongSparseArray<TabModel> mTabs = new LongSparseArray<>();
    private TabsContract.View mCallback;

    public TabsAdapter(TabsContract.View callback) {
        mCallback = callback;
    }

    /**
     * A negative position is moved to 0, and a position past the end makes ArrayList throw. Adding
     * an id already present puts it in the order twice while the map keeps one model for it.
     */
    public void addItem(int position, TabModel item) {
        if (position < 0) {
            position = 0;
        }
        mTabOrders.add(position, item.getId());
        mTabs.put(item.getId(), item);
        notifyItemInserted(position);
    }

    /**
     * An empty adapter is left alone and no change notification is sent.
     */
    public void clear() {
        if (mTabs != null && mTabs.size() != 0) {
            mTabs.clear();
            mTabOrders.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * The index is an adapter position, so an out-of-range value throws from the list before the
     * map is read.
     */
    public TabModel getItem(int index) {
        final long id = mTabOrders.get(index);
        return mTabs.get(id);
    }

    @Override
    public int getItemCount() {
        return mTabOrders.size();
    }

    /**
     * Linear scan of the order, returning -1 when the id is absent; for ids [7, 3, 9], id 3 gives
     * 1.
     */
    public int getItemPosition(long id) {
        for (int i = 0; i < mTabOrders.size(); i++) {
            if (mTabOrders.get(i) == id) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A copy, so callers can keep or change it without touching the adapter's order.
     */
    public List<Long> getOrders() {
        return new ArrayList<>(mTabOrders);
    }

    public void removeItem(int position) {
        // remove(int) removes by index and returns the removed Long, which then serves as the map
        // key.
        long id = mTabOrders.remove(position);
        mTabs.remove(id);
        notifyItemRemoved(position);
    }

    public void setItems(List<Long> orders, List<TabModel> tabModels) {
        mTabOrders.clear();
        mTabs.clear();
        // The given order is used only when it is non-null and has one entry per model; for
        // example, 3 orders with 4 models falls back to the models' own sequence.
        if (orders == null || orders.size() != tabModels.size()) {
            for (TabModel tabModel : tabModels) {
                mTabOrders.add(tabModel.getId());
            }
        } else {
            mTabOrders.addAll(orders);
        }
        for (TabModel tabModel : tabModels) {
            mTabs.put(tabModel.getId(), tabModel);
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the model for this id; order and notifications are untouched, so a shown row picks
     * up the change when it is next bound.
     */
    public void updateItem(TabModel item) {
        mTabs.put(item.getId(), item);
    }

    @Override
    public void onBindViewHolder(@NonNull TabViewHolder holder, int position) {
        final long id = mTabOrders.get(position);
        holder.bindWith(mTabs.get(id));
    }

    @NonNull
    @Override
    public TabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tab_item, parent, false);
        return new TabViewHolder(parent, itemView, mCallback);
    }
}
