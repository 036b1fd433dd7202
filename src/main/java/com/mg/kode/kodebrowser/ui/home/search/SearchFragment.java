/*
 * Runs the search screen. In onCreateView the fragment is injected, its views are bound, both
 * lists get their adapters and click target, and the six shortcut keys are wired; only then is the
 * presenter attached, so the views exist before it shows any history or suggestions. Typed queries
 * reach the presenter through onQueryChanged, and it fills the lists through the two show methods;
 * onDestroyView detaches it before the views go away.
 */
package com.mg.kode.kodebrowser.ui.home.search;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.data.model.UniqueWebPage;
import com.mg.kode.kodebrowser.ui.base.BaseFragment;
import com.mg.kode.kodebrowser.ui.base.ItemClickedListener;
import com.mg.kode.kodebrowser.ui.home.search.adapter.SearchHistoryAdapter;
import com.mg.kode.kodebrowser.ui.home.search.adapter.SearchSuggestionsAdapter;

import java.util.List;

import javax.inject.Inject;

/**
 * The search screen: pages visited before and those matching what is typed; the keys above the
 * keyboard insert "www.", "/", ".", "-", ":" and ".com" into the focused field. A picked page goes
 * to the host when it listens for it.
 */
public class SearchFragment extends BaseFragment implements SearchScreenContract.SearchView, ItemClickedListener {

    @Inject
    SearchScreenContract.SearchPresenter<SearchScreenContract.SearchView> mPresenter;

    /**
     * These view fields are set by the binding step in onCreateView and are null before it.
     */
    RecyclerView mSuggestions;
    RecyclerView mSearchHistory;
    TextView mTvWWW;
    TextView mTvBackslash;
    TextView mTvDot;
    TextView mTvMinus;
    TextView mTvTwoDots;
    TextView mTvCom;
    View divider;

    private final SearchSuggestionsAdapter suggestionsAdapter = new SearchSuggestionsAdapter();
    private final SearchHistoryAdapter historyAdapter = new SearchHistoryAdapter();
    private ItemClickedListener hostListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement ItemClickedListener leaves hostListener null, and picks
        // are then ignored in onItemClicked.
        if (context instanceof ItemClickedListener) hostListener = (ItemClickedListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        getActivityComponent().inject(this);
        setUnBinder(ButterKnife.bind(this, view));
        mSuggestions.setLayoutManager(new LinearLayoutManager(getContext()));
        mSuggestions.setAdapter(suggestionsAdapter);
        mSearchHistory.setLayoutManager(new LinearLayoutManager(getContext()));
        mSearchHistory.setAdapter(historyAdapter);
        suggestionsAdapter.setItemClickListener(this);
        historyAdapter.setItemClickListener(this);
        for (TextView key : new TextView[]{mTvWWW, mTvBackslash, mTvDot, mTvMinus, mTvTwoDots, mTvCom}) {
            // Each key inserts its own label text, so changing a label in the layout changes what
            // is typed.
            key.setOnClickListener(v -> insertIntoFocusedField(key.getText()));
        }
        mPresenter.onAttach(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        mPresenter.onDetach();
        super.onDestroyView();
    }

    private void insertIntoFocusedField(CharSequence text) {
        // Works on whatever EditText holds focus in the activity, not only one in this fragment;
        // with no focused field, nothing happens.
        View focused = requireActivity().getCurrentFocus();
        if (focused instanceof EditText) {
            EditText field = (EditText) focused;
            // A selection bound of -1, meaning no selection, is clamped to 0. Example: with "abc"
            // and the cursor after c, start and end are both 3, and ".com" gives "abc.com"; with
            // "b" selected, 1 to 2 is replaced, giving "a.comc".
            field.getText().replace(Math.max(field.getSelectionStart(), 0), Math.max(field.getSelectionEnd(), 0), text);
        }
    }

    public void onQueryChanged(String query) {
        mPresenter.onQueryChanged(query);
    }

    @Override
    public void showSearchHistory(List<UniqueWebPage> items) {
        historyAdapter.setData(items);
    }

    @Override
    public void showSuggestions(List<UniqueWebPage> items, String query) {
        suggestionsAdapter.setData(items, query);
        // The divider shows only while there is at least one suggestion.
        divider.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onItemClicked(UniqueWebPage webPage) {
        if (hostListener != null) hostListener.onItemClicked(webPage);
    }
}
