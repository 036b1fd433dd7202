package com.mg.kode.kodebrowser.ui.home.search;

import com.mg.kode.kodebrowser.data.model.UniqueWebPage;
import com.mg.kode.kodebrowser.ui.base.BaseContract;

import java.util.List;

/** The search screen: the pages visited before, and those that match what is typed. */
public interface SearchScreenContract {

    interface SearchView extends BaseContract.View {

        void showSearchHistory(List<UniqueWebPage> items);

        void showSuggestions(List<UniqueWebPage> items, String query);
    }

    interface SearchPresenter<V extends SearchView> extends BaseContract.Presenter<V> {

        void onQueryChanged(String query);
    }
}
