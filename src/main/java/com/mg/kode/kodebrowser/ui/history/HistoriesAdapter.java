/*
 * Lists visited pages in a RecyclerView, grouped into six date sections, each shown as a header
 * row followed by its entries. addHistories puts every entry into a Section by visit time and
 * refreshes the list. Adapter positions are mapped onto sections by walking categories 0 to 5 in
 * order and subtracting each section's row count. Empty sections take no rows, not even a header.
 * deleteHistory keeps the sections and the rows on screen in step.
 */
package com.mg.kode.kodebrowser.ui.history;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.ui.model.HistoryViewModel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private static final int VIEW_TYPE_HEADER = 0;
  private static final int VIEW_TYPE_ITEM = 1;
  private static final int CATEGORY_TODAY = 0;
  private static final int CATEGORY_YESTERDAY = 1;
  private static final int CATEGORY_LAST_WEEK = 2;
  private static final int CATEGORY_LAST_MONTH = 3;
  private static final int CATEGORY_LAST_YEAR = 4;
  private static final int CATEGORY_EARLIER = 5;
  /**
   * The keys are the CATEGORY constants. Looking up a section by position assumes all six keys are
   * present, which buildHistoryInfo ensures.
   */
  private Map<Integer, Section> mSections = new HashMap<>();
  private FragmentManager mFragmentManager;
  private HistoryContract.View mCallback;
  private Context mContext;

  public HistoriesAdapter(FragmentManager fragmentManager, HistoryContract.View callback, Context context) {
    mFragmentManager = fragmentManager;
    mCallback = callback;
    mContext = context;
  }

  private void buildHistoryInfo(List<HistoryViewModel> histories) {
    // One time snapshot serves every entry, so the boundaries do not shift during the loop.
    long currentTime = System.currentTimeMillis();
    mSections.clear();
    mSections.put(CATEGORY_TODAY, new Section(R.string.history_header_today));
    mSections.put(CATEGORY_YESTERDAY, new Section(R.string.history_header_yesterday));
    mSections.put(CATEGORY_LAST_WEEK, new Section(R.string.history_header_last_week));
    mSections.put(CATEGORY_LAST_MONTH, new Section(R.string.history_header_last_month));
    mSections.put(CATEGORY_LAST_YEAR, new Section(R.string.history_header_last_year));
    mSections.put(CATEGORY_EARLIER, new Section(R.string.history_header_earlier));

    for (HistoryViewModel history : histories) {
      long historyTimeStamp = history.getVisitedAt();
      boolean isYesterday = isYesterday(new Date(historyTimeStamp));

      // An entry counts as today when it is within the last 24 hours and not on yesterday's
      // calendar date. An entry from 23:00 yesterday, seen at 09:00, goes to yesterday instead.
      if (historyTimeStamp >= currentTime - (1000 * 60 * 60 * 24) && !isYesterday) {
        mSections.get(CATEGORY_TODAY).addHistory(history);
      } else if (isYesterday) {
        mSections.get(CATEGORY_YESTERDAY).addHistory(history);
      } else if (historyTimeStamp >= currentTime - (1000L * 60 * 60 * 24 * 7)) {
        mSections.get(CATEGORY_LAST_WEEK).addHistory(history);
      } else if (historyTimeStamp >= currentTime - (1000L * 60 * 60 * 24 * 31)) {
        mSections.get(CATEGORY_LAST_MONTH).addHistory(history);
      } else if (historyTimeStamp >= currentTime - (1000L * 60 * 60 * 24 * 364)) {
        mSections.get(CATEGORY_LAST_YEAR).addHistory(history);
      } else {
        mSections.get(CATEGORY_EARLIER).addHistory(history);
      }
    }
  }

  @Override
  public int getItemViewType(int position) {
    int category = getCategoryByAdapterPosition(position);
    int positionInSection = getPositionInSection(position);
    return mSections.get(category).isHeaderType(positionInSection) ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM;
  }

  @Override
  @NonNull
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
    final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    if (viewType == VIEW_TYPE_HEADER) {
      View view = inflater.inflate(R.layout.history_header, parent, false);
      return new HistoryHeaderViewHolder(view);
    }

    View view = inflater.inflate(R.layout.history_item, parent, false);
    return new HistoryItemViewHolder(mFragmentManager, view, mCallback);

  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    int category = getCategoryByAdapterPosition(position);
    int positionInSection = getPositionInSection(position);
    Section section = mSections.get(category);
    if (section.isHeaderType(positionInSection)) {
      section.onBindHeaderViewHolder(holder);
    } else {
      section.onBindItemViewHolder(holder, positionInSection);
    }
  }

  public void addHistories(List<HistoryViewModel> histories) {
    buildHistoryInfo(histories);
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    int itemsTotal = 0;
    // A section with n entries adds n + 1 rows, one for its header; an empty section adds 0.
    for (int key : mSections.keySet()) {
      Section section = mSections.get(key);
      itemsTotal += section.getSectionItemsTotal();
    }
    return itemsTotal;
  }

  /**
   * Example: Today has 2 entries (3 rows), Yesterday is empty and Last week has 1 entry (2 rows).
   * Position 4 passes Today (4 - 3 = 1), passes Yesterday (1 - 0 = 1) and lands in Last week,
   * category 2.
   */
  private int getCategoryByAdapterPosition(int position) {
    for (int i = 0; i <= CATEGORY_EARLIER; i++) {
      Section section = mSections.get(i);
      int itemsInSection = section.getSectionItemsTotal();
      if (position < itemsInSection) {
        //item from this category
        return i;
      } else {
        position -= itemsInSection;
      }
    }
    //shouldn't happen
    throw new IndexOutOfBoundsException();
  }

  /**
   * This walks the sections the same way but returns the remaining offset. In that example
   * position 4 gives 1, the first entry after the Last week header; offset 0 is always a header.
   */
  private int getPositionInSection(int position) {
    for (int i = 0; i <= CATEGORY_EARLIER; i++) {
      Section section = mSections.get(i);
      int itemsInSection = section.getSectionItemsTotal();
      if (position < itemsInSection) {
        //item from this category
        return position;
      } else {
        position -= itemsInSection;
      }
    }
    //shouldn't happen
    throw new IndexOutOfBoundsException();
  }

  @Override
  public void setHasStableIds(boolean hasStableIds) {
    super.setHasStableIds(hasStableIds);
  }

  public void clear() {
    // This removes the sections themselves, so getItemCount returns 0 until addHistories rebuilds
    // all six.
    mSections.clear();
    notifyDataSetChanged();
  }

  public void deleteHistory(int position) {
    int category = getCategoryByAdapterPosition(position);
    int positionInSection = getPositionInSection(position);
    Section section = mSections.get(category);
    section.deleteHistory(positionInSection);
    // A section that drops to 0 rows had exactly one entry, at offset 1 just after its header. The
    // header at position - 1 and the entry are therefore removed together; in the example,
    // deleting position 4 removes rows 3 and 4.
    if (section.getSectionItemsTotal() == 0) {
      //header should be deleted too
      notifyItemRangeRemoved(position - 1, 2);
    } else {
      notifyItemRemoved(position);
    }

  }

  private static boolean isYesterday(Date date) {
    // A date is yesterday when adding one day moves it onto today's date; a visit yesterday at
    // 23:00 plus 24 hours falls on today.
    return DateUtils.isToday(date.getTime() + DateUtils.DAY_IN_MILLIS);
  }

  @Retention(RetentionPolicy.SOURCE)
  public @interface Categories {

  }

  public class Section {

    @StringRes
    private int mTitleResId;
    private List<HistoryViewModel> mHistories = new ArrayList<>();

    public Section(@StringRes int titleResId) {
      mTitleResId = titleResId;
    }

    public void addHistory(HistoryViewModel history) {
      mHistories.add(history);
    }

    public void clear() {
      mHistories.clear();
    }

    public void deleteHistory(int positionInSection) {
      //offset by 1 because first item is header.
      mHistories.remove(positionInSection - 1);
    }

    public int getSectionItemsTotal() {
      return mHistories.size() == 0 ? 0 : mHistories.size() + 1;
    }

    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
      HistoryHeaderViewHolder headerViewHolder = (HistoryHeaderViewHolder) holder;
      headerViewHolder.bindWith(mTitleResId);
    }

    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int positionInSection) {
      HistoryItemViewHolder itemViewHolder = (HistoryItemViewHolder) holder;
      //offset by 1 because first item is header.
      itemViewHolder.bindWith(mHistories.get(positionInSection - 1), mContext);
    }

    public boolean isHeaderType(int positionInSection) {
      //if positionInSection is 0 then it is header
      return positionInSection == 0;
    }
  }
}
