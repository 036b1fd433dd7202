/*
 * Feeds the search bar's autocomplete dropdown from one master list of history, favorite and
 * search-engine suggestions, showing only the subset chosen by its filter. The replace methods and
 * setSearchEngineItems rewrite the master list one type at a time. The inner filter copies
 * matching entries into filteredSuggestions, which getCount, getItem, getItemViewType and getView
 * read. History and favorite rows show a favicon, title and url, while search rows show their text
 * with the typed query in bold. A registered OnTouchListener is told to hide the keyboard whenever
 * a row is touched.
 */
package com.mg.kode.kodebrowser.ui.custom.searchbar;

import android.content.Context;
import android.graphics.drawable.LayerDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.data.model.UniqueWebPage;
import com.mg.kode.kodebrowser.domain.model.HistoryModel;
import com.mg.kode.kodebrowser.service.KodePicasso;
import com.mg.kode.kodebrowser.utils.ImageUtils;
import com.mg.kode.kodebrowser.utils.UIUtils;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class AutocompleteAdapter extends ArrayAdapter<Suggestion> implements Filterable {

    /**
     * View-type codes returned by getItemViewType; they must stay within 0..2 because
     * getViewTypeCount reports 3 types.
     */
    private static final int SUGGESTION_TYPE_HISTORY = 0;
    private static final int SUGGESTION_TYPE_FAVORITE = 1;
    private static final int SUGGESTION_TYPE_SEARCH = 2;

    /**
     * Master list of suggestions of all types; edited by replaceFavorites, replaceHistory and
     * setSearchEngineItems, and read by the filter.
     */
    private List<Suggestion> suggestions = new ArrayList<>();

    /**
     * Subset currently shown; rebuilt only by the filter's publishResults, so edits to the master
     * list appear after the next filter pass.
     */
    private List<Suggestion> filteredSuggestions = new ArrayList<>();

    private OnTouchListener listener;

    /**
     * Last query passed to setSearchEngineItems, used by getView to bold the matching part of
     * search rows.
     */
    private String userInputText = "";

    public interface OnTouchListener {
        void hideKeyboard(boolean showSuggestions);
    }

    /**
     * The caller's list becomes ArrayAdapter's own backing list and is also copied into the master
     * list; filteredSuggestions starts empty, so getCount is 0 until a filter runs.
     */
    AutocompleteAdapter(@NonNull Context context, @NonNull List<Suggestion> suggestions) {
        super(context, 0, suggestions);
        this.suggestions.addAll(suggestions);
    }

    private View createView(final ViewGroup parent, int type) {
        if (type == SUGGESTION_TYPE_HISTORY) {
            return LayoutInflater.from(getContext()).inflate(R.layout.adapter_item_searchbar_suggestion_history, parent, false);
        } else if (type == SUGGESTION_TYPE_FAVORITE) {
            return LayoutInflater.from(getContext()).inflate(R.layout.adapter_item_searchbar_suggestion_favorite, parent, false);
        } else if (type == SUGGESTION_TYPE_SEARCH) {
            return LayoutInflater.from(getContext()).inflate(R.layout.adapter_item_searchbar_suggestion_search, parent, false);
        }
        throw new IllegalStateException("Suggestion item of unknown type");
    }

    public int getViewTypeCount() {
        return 3;
    }

    /**
     * Drops every FAVORITE entry, then appends one per favorite, skipping any equal (per
     * Suggestion.equals) to a suggestion already present, such as a history entry. The shown list
     * does not change until the filter runs again.
     */
    void replaceFavorites(List<UniqueWebPage> favorites) {
        List<Suggestion> remove = new ArrayList<>();
        for (Suggestion suggestion : suggestions) {
            if (suggestion.getType() == Suggestion.Type.FAVORITE) {
                remove.add(suggestion);
            }
        }
        suggestions.removeAll(remove);

        for (UniqueWebPage favorite : favorites) {
            Suggestion suggestion = new Suggestion(favorite.getTitle(), favorite.getWebPage().getUrl(), favorite.getWebPage().getFavicon(), Suggestion.Type.FAVORITE);
            if (!suggestions.contains(suggestion)) suggestions.add(suggestion);
        }
    }

    @Override
    public int getCount() {
        return filteredSuggestions.size();
    }

    @Override
    @NonNull
    public Filter getFilter() {
        return new AutoCompleteFilter();
    }

    @Override
    public int getItemViewType(int position) {
        Suggestion.Type type = filteredSuggestions.get(position).getType();
        if (type == Suggestion.Type.HISTORY) {
            return SUGGESTION_TYPE_HISTORY;
        } else if (type == Suggestion.Type.FAVORITE) {
            return SUGGESTION_TYPE_FAVORITE;
        } else if (type == Suggestion.Type.SEARCH) {
            return SUGGESTION_TYPE_SEARCH;
        }
        throw new IllegalStateException("Suggestion item of unknown type");
    }

    @Override
    @NonNull
    public View getView(final int position, @Nullable View view, @NonNull ViewGroup parent) {
        // A recycled view is reused as is; this relies on the list handing back only views of the
        // same item view type.
        if (view == null) {
            view = createView(parent, getItemViewType(position));
        }
        if (getItemViewType(position) == SUGGESTION_TYPE_SEARCH) {
            TextView tv = view.findViewById(R.id.suggestion_text);
            String text = filteredSuggestions.get(position).title;
            // Highlight the part of the suggestion that matches the user's input
            int ind = text.indexOf(userInputText);
            if (ind != -1) {
                if (userInputText.length() > text.length()) {
                } else if (ind > 0) {
                    text = text.substring(0, ind) + "<b>" + text.substring(ind, ind + userInputText.length()) + "</b>" + text.substring(ind + userInputText.length());
                } else {
                    text = "<b>" + text.substring(ind, ind + userInputText.length()) + "</b>" + text.substring(ind + userInputText.length());
                }
            }
            tv.setText(Html.fromHtml(text));
            LayerDrawable drawable;
            // A search row directly followed by a non-search row gets a border drawable whose last
            // getBorders argument is 2 instead of 0, marking where the search rows end.
            if (position + 1 < filteredSuggestions.size() && getItemViewType(position + 1) != SUGGESTION_TYPE_SEARCH) {
                drawable = UIUtils.getBorders(getContext().getResources().getColor(R.color.search_bg_white), getContext().getResources().getColor(R.color.gray_mono_2), 0, 0, 0, 2);
                tv.setBackground(drawable);
            } else {
                drawable = UIUtils.getBorders(getContext().getResources().getColor(R.color.search_bg_white), getContext().getResources().getColor(R.color.gray_mono_2), 0, 0, 0, 0);
            }
            tv.setBackground(drawable);
        } else {

            ImageView favIcon = view.findViewById(R.id.fav_icon);
            String favIconId = filteredSuggestions.get(position).favIconUrl;
            // Rows with a favicon url load it through KodePicasso; otherwise an icon is generated
            // from the page url on the computation scheduler and set on the main thread, and an
            // error leaves the image unchanged.
            if (!TextUtils.isEmpty(favIconId)) {

                KodePicasso
                        .getInstance(getContext())
                        .load(favIconId)
                        .into(favIcon);

            } else {
                Single
                        .fromCallable(() -> ImageUtils.createIconForSite(filteredSuggestions.get(position).url))
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                                    favIcon.setImageBitmap(result);
                                },
                                error -> {

                                });
            }

            TextView title = view.findViewById(R.id.title);
            title.setText(filteredSuggestions.get(position).title);

            TextView url = view.findViewById(R.id.url);
            url.setText(filteredSuggestions.get(position).url);
        }
        // Set on every bind; returning false leaves the touch unconsumed, so the row's normal
        // click handling still runs after the listener is told to hide the keyboard.
        view.setOnTouchListener((v, event) -> {
            if (listener != null) {
                listener.hideKeyboard(true);
            }
            return false;
        });

        return view;
    }

    /**
     * Same steps as replaceFavorites for HISTORY entries: removes them all, then appends new ones
     * not equal to any suggestion already present.
     */
    void replaceHistory(List<HistoryModel> history) {
        List<Suggestion> remove = new ArrayList<>();
        for (Suggestion suggestion : suggestions) {
            if (suggestion.getType() == Suggestion.Type.HISTORY) {
                remove.add(suggestion);
            }
        }
        suggestions.removeAll(remove);

        for (HistoryModel webPage : history) {
            Suggestion suggestion = new Suggestion(webPage.getTitle(), webPage.getUrl(), webPage.getFaviconUrl(), Suggestion.Type.HISTORY);
            if (!suggestions.contains(suggestion)) suggestions.add(suggestion);
        }
    }

    public void setOnUpdateListner(OnTouchListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the search-engine suggestions with at most the first five items, each read as
     * [title, url]. Reversing, then inserting each at index 0, keeps the original order at the
     * head: [a, b, c] is reversed to c, b, a, and the inserts yield a, b, c ahead of history and
     * favorites. Each removal and add is mirrored on ArrayAdapter's own list, then the filter
     * reruns with the query.
     */
    public void setSearchEngineItems(String userInputtedQuery, List<String[]> items){
        userInputText = userInputtedQuery;
        if(5 < items.size()){
            items = items.subList(0, 5);
        }

        List<Suggestion> remove = new ArrayList<>();
        for (Suggestion suggestion : suggestions) {
            if (suggestion.getType() == Suggestion.Type.SEARCH) {
                remove.add(suggestion);
                this.remove(suggestion);
            }
        }

        suggestions.removeAll(remove);

        Collections.reverse(items);
        for (String[] item : items) {
            Suggestion suggestion = new Suggestion(item[0], item[1], null, Suggestion.Type.SEARCH);
            suggestions.add(0, suggestion);
            this.add(suggestion);
        }
        notifyDataSetChanged();
        getFilter().filter(userInputtedQuery);
    }

    /**
     * Like getCount, indexes the filtered list, not ArrayAdapter's own list.
     */
    @Override
    public Suggestion getItem(int position) {
        return filteredSuggestions.get(position);
    }

    private class AutoCompleteFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            ArrayList<Suggestion> values = new ArrayList<>();
            if (TextUtils.isEmpty(constraint)) {
                values = new ArrayList<>(suggestions);
                filterResults.values = values;
                filterResults.count = values.size();
            } else {
                for (Suggestion item : suggestions) {
                    if (item.fitsForText(constraint.toString()))
                        values.add(item);
                }
                filterResults.values = values;
                filterResults.count = values.size();
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            filteredSuggestions.clear();
            if (results != null && results.values != null) {
                filteredSuggestions.addAll((ArrayList<Suggestion>) results.values);
            }
            notifyDataSetChanged();
        }
    }
}
