package com.mg.kode.kodebrowser.ui.home.quick_launch;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.data.local.PreferenceManager;
import com.mg.kode.kodebrowser.data.model.UniqueWebPage;
import com.mg.kode.kodebrowser.managers.KodeUserManager;
import com.mg.kode.kodebrowser.ui.custom.FavIconView;
import com.mg.kode.kodebrowser.utils.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapts the saved quick launch sites into a grid of tiles, followed by an Add tile and, for most
 * users, a premium tile. setData replaces the sites using a computed diff, addItem and removeItem
 * change single entries, and onViewMoved reorders them and saves the new order through the
 * presenter. getItemViewType decides each tile's kind from its position relative to the site
 * count. onBindViewHolder records that kind in the holder as a type code, which its click handlers
 * then use to choose a listener.
 */
public class QuickLaunchAdapter extends RecyclerView.Adapter<QuickLaunchAdapter.QuickLaunchViewHolder>
        implements SwipeAndDragHelper.ActionCompletionContract {

    public static final int ADD_NEW_VIEW_TYPE = 1;
    public static final int QUICKLAUNCH_VIEW_TYPE = 2;
    public static final int GETPREMIUM_VIEW_TYPE = 3;

    /**
     * Number of trailing non-site tiles. It is 1 (Add only) for a premium user whose subscription
     * contains "yearly", and 2 (Add and premium) otherwise. It is fixed when the adapter is built.
     */
    private final int EXTRA_ITEMS;

    /**
     * Site list only, and it never includes the trailing tiles. Positions below data.size() index
     * it directly.
     */
    private List<UniqueWebPage> data;
    private QuickLaunchListener quickLaunchListener;
    private ItemTouchHelper touchHelper;
    private QuickLaunchSectionContract.QuickLaunchPresenter<QuickLaunchSectionContract.QuickLaunchView> presenter;

    private LongClickListener longClickListener;
    private View.OnClickListener addBtnListener;
    private View.OnClickListener premiumClickListener;
    private View.OnTouchListener onTouchListener;
    private Context context;

    {
        data = new ArrayList<>();
    }

    QuickLaunchAdapter(Context context, PreferenceManager pref,
                       QuickLaunchSectionContract.QuickLaunchPresenter<QuickLaunchSectionContract.QuickLaunchView>
                               presenter) {
        this.context = context;
        this.presenter = presenter;
        setItemClickListener(quickLaunchListener);
        String getSubscription = KodeUserManager.getCurrentSubscription(context);
        // Example: a premium user with a "yearly" subscription gets 1. A monthly or non-premium
        // user gets 2.
        EXTRA_ITEMS = (KodeUserManager.isPremium(context) && getSubscription != null && getSubscription.contains("yearly")) ? 1 : 2;
    }

    void addItem(UniqueWebPage item) {
        if (item != null) {
            data.add(item);
            // The new site is inserted just before the Add tile, at its own index.
            notifyItemInserted(data.size() - 1);
        }
    }


    @Override
    public int getItemCount() {
        return data.size() + EXTRA_ITEMS;
    }

    @Override
    public int getItemViewType(int position) {
        // The Add tile sits right after the last site. With 3 sites and 2 extras the count is 5,
        // so position 3 is Add and position 4 is premium. With 1 extra the premium check below
        // targets position 4 of a count of 4, which never occurs.
        if (getItemCount() - EXTRA_ITEMS == position) {
            return ADD_NEW_VIEW_TYPE;
        } else if (getItemCount() - (EXTRA_ITEMS - 1) == position) {
            return GETPREMIUM_VIEW_TYPE;
        } else return QUICKLAUNCH_VIEW_TYPE;
    }


    UniqueWebPage getItem(int position) {
        return data.get(position);
    }

    void removeItem(UniqueWebPage item) {
        if (item != null) {
            // indexOf uses equals, so only the first matching entry is removed, and an absent item
            // does nothing.
            int index = data.indexOf(item);
            if (index != -1) {
                data.remove(index);
                notifyItemRemoved(index);
            }
        }
    }

    void setLongClickListener(LongClickListener listener) {
        longClickListener = listener;
    }

    void setAddBtnListener(View.OnClickListener addBtnListener) {
        this.addBtnListener = addBtnListener;
    }

    void setPremiumClickListener(View.OnClickListener premiumClickListener) {
        this.premiumClickListener = premiumClickListener;
    }

    void setItemTouchListener(View.OnTouchListener touchListener) {
        this.onTouchListener = touchListener;
    }

    /**
     * Compares the old and new site lists for setData. Items match by equals, and contents match
     * by title and favicon string, so both must be non-null on old items.
     */
    private class DiffCallback extends DiffUtil.Callback {

        private final List<UniqueWebPage> oldData;
        private final List<UniqueWebPage> newData;

        public DiffCallback(List<UniqueWebPage> oldData, List<UniqueWebPage> newData) {
            this.oldData = oldData;
            this.newData = newData;
        }

        @Override
        public int getOldListSize() {
            return oldData.size();
        }

        @Override
        public int getNewListSize() {
            return newData.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            return oldData.get(oldItemPosition).equals(newData.get(newItemPosition));
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            UniqueWebPage oldItem = oldData.get(oldItemPosition);
            UniqueWebPage newItem = newData.get(newItemPosition);
            return oldItem.getTitle().equals(newItem.getTitle())
                    &&
                    oldItem.getWebPage().getFavicon().equals(newItem.getWebPage().getFavicon())
                    ;
        }

        @Nullable
        @Override
        public Object getChangePayload(int oldItemPosition, int newItemPosition) {
            // Returns the default payload, so a changed item gets a full rebind.
            return super.getChangePayload(oldItemPosition, newItemPosition);
        }
    }

    @Override
    public void onViewMoved(int oldPosition, int newPosition) {
        UniqueWebPage selectedWebPage = data.get(oldPosition);
        // The moved entry is rebuilt as a new UniqueWebPage with the same title and web page and
        // the "quick_launch" tag, not reinserted as the same object.
        UniqueWebPage uniqueWebPage = new UniqueWebPage(selectedWebPage.getTitle(), selectedWebPage.getWebPage(), "quick_launch");
        data.remove(oldPosition);
        // A drop on a trailing tile is pulled back to the end of the sites. Example with 4 sites:
        // after removal the size is 3, and a drop at 5 (premium) or 4 (Add) both insert at index
        // 3.
        if (newPosition == data.size() + 2) {
            data.add(newPosition - 2, uniqueWebPage);
            notifyItemMoved(oldPosition, newPosition - 2);
        } else if (newPosition == data.size() + 1) {
            data.add(newPosition - 1, uniqueWebPage);
            notifyItemMoved(oldPosition, newPosition - 1);
        } else {
            data.add(newPosition, uniqueWebPage);
            notifyItemMoved(oldPosition, newPosition);
        }
        // Every move saves the full current order, so a drag of several steps saves once per step.
        presenter.saveItemsOrder(data);
    }

    /**
     * Pushes the updated sites collection. It calculates the difference between
     * the new collection and dispatch necessary updates to this adapter.
     *
     * @param newData the new collection of sites
     */
    public void setData(List<UniqueWebPage> newData) {


        if (newData != null) {
            // The diff must be computed before clear(), because DiffCallback holds this same list
            // object as its old data.
            final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffCallback(data,
                    newData));

            data.clear();
            data.addAll(newData);
            // Dispatching after the copy lets RecyclerView read the new contents through
            // getItemCount and onBindViewHolder.
            diffResult.dispatchUpdatesTo(this);
        }
    }

    public void setItemClickListener(QuickLaunchListener listener) {
        quickLaunchListener = listener;
    }

    public void setTouchHelper(ItemTouchHelper helper) {
        touchHelper = helper;
    }

    @Override
    public void onBindViewHolder(final QuickLaunchViewHolder holder, int position) {

        if (getItemViewType(position) == ADD_NEW_VIEW_TYPE) {
            holder.favIconView.setImageResource(R.drawable.ic_add_quick_launch);
            holder.tvLabel.setText(context.getString(R.string.add));
            // Type codes 1, 2 and 3 match ADD_NEW_VIEW_TYPE, QUICKLAUNCH_VIEW_TYPE and
            // GETPREMIUM_VIEW_TYPE, and the holder's click handlers switch on them.
            holder.setType(1);
        } else if (getItemViewType(position) == GETPREMIUM_VIEW_TYPE) {
            String getSubscription = KodeUserManager.getCurrentSubscription(context);
            // A monthly premium user sees an upgrade-to-yearly prompt, other premium users get a
            // hidden tile, and non-premium users see the get-premium prompt.
            if (KodeUserManager.isPremium(context) && getSubscription != null && getSubscription.contains("monthly")) {
                holder.favIconView.setImageResource(R.drawable.ic_get_premium);
                holder.tvLabel.setText(context.getString(R.string.upgrade_yearly));
            } else if (KodeUserManager.isPremium(context)) {
                holder.getItemView().setVisibility(View.GONE);
            } else {
                holder.favIconView.setImageResource(R.drawable.ic_get_premium);
                holder.tvLabel.setText(context.getString(R.string.getPremuim));
            }
            holder.setType(3);
        } else {
            // When the favicon view reports a web page, the page is passed to the presenter's
            // updateWebPage.
            holder.favIconView.setFavIconBookmarkCallback(webPage -> presenter.updateWebPage(webPage));
            holder.tvLabel.setText(getItem(position).getTitle());
            // Known favicon keys map to bundled drawables. Any other non-empty value is loaded
            // with Glide, and an empty one falls back to the view's own loadFavicon.
            if (getItem(position).getWebPage().getFavicon().equals("google")) {
                holder.favIconView.setImageResource(R.drawable.ic_google);
            } else if (getItem(position).getWebPage().getFavicon().equals("facebook")) {
                holder.favIconView.setImageResource(R.drawable.fav_facebook);
            } else if (getItem(position).getWebPage().getFavicon().equals("twitter")) {
                holder.favIconView.setImageResource(R.drawable.fav_twitter);
            } else if (getItem(position).getWebPage().getFavicon().equals(Constants._Y_T_B_)) {
                holder.favIconView.setImageResource(R.drawable.fav_youtube);
            } else if (getItem(position).getWebPage().getFavicon().equals("amazon")) {
                holder.favIconView.setImageResource(R.drawable.fav_amazon);
            } else if (getItem(position).getWebPage().getFavicon().equals("instagram")) {
                holder.favIconView.setImageResource(R.drawable.fav_instagram);
            } else if(!TextUtils.isEmpty(data.get(position).getWebPage().getFavicon())){
                Glide.with(context).load(data.get(position).getWebPage().getFavicon()).into(holder.favIconView);
            }else {
                holder.favIconView.loadFavicon(getItem(position),context);
            }
            holder.setType(2);
        }

        if (getItemViewType(position) != ADD_NEW_VIEW_TYPE && getItemViewType(position) != GETPREMIUM_VIEW_TYPE) {
            // Returning false leaves each touch unconsumed, so the row's click and long-click
            // handlers still receive it.
            holder.mItemView.setOnTouchListener((v, event) -> {
                return false;
            });
        }
    }

    @Override
    public QuickLaunchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View quicklaunchItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.quicklaunch_site_item,
                parent, false);
        return new QuickLaunchViewHolder(quicklaunchItem);
    }

    public class QuickLaunchViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
            View.OnLongClickListener {

        private TextView tvLabel;
        private FavIconView favIconView;
        private View mItemView;
        private int type;

        QuickLaunchViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            tvLabel = itemView.findViewById(R.id.tv_site_label);
            favIconView = itemView.findViewById(R.id.image_fav);
            mItemView = itemView;
        }

        /**
         * A gesture counts as a click only when it moved no more than the platform's scaled touch
         * slop on both axes. Movement past it on either axis counts as a drag.
         */
        private boolean isAClick(float startX, float endX, float startY, float endY) {
            float differenceX = Math.abs(startX - endX);
            float differenceY = Math.abs(startY - endY);
            if (differenceX > ViewConfiguration.get(context).getScaledTouchSlop()
                    || differenceY > ViewConfiguration.get(context).getScaledTouchSlop()) {
                /* A drag occurred, do nothing */
                return false;
            } else {
                return true;
            }
        }

        View getItemView() {
            return mItemView;
        }

        @Override
        public void onClick(View v) {
            // Code 1 goes to the Add listener and code 3 to the premium listener. Every other
            // code, including 2, opens the site at this holder's adapter position.
            switch (type) {
                case 1:
                    if (addBtnListener != null) {
                        addBtnListener.onClick(v);
                    }
                    break;
                default:
                    if (quickLaunchListener != null) {
                        quickLaunchListener.onQuickLaunchItemClicked(data.get(this.getAdapterPosition()));
                    }
                    break;
                case 3:
                    if (premiumClickListener != null) {
                        premiumClickListener.onClick(v);
                    }
                    break;
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Only site tiles handle long presses. They return true and consume the press even
            // when no listener is set.
            if (type != 2){
                return false;
            }else {
                if (longClickListener != null) {
                    longClickListener.onLongItemClicked(v,data.get(this.getAdapterPosition()));
                }
                return true;
            }
        }

        public void setType(int value) {
            this.type = value;
        }
    }

    /**
     * Callback for a long press on a site tile, given the pressed view and its site.
     */
    public interface LongClickListener {
        void onLongItemClicked(View view,UniqueWebPage page);
    }
}
