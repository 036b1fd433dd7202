/*
 * Pairs a view that receives the whole engine list with a presenter that declares nothing beyond
 * the base presenter contract.
 */
package com.mg.kode.kodebrowser.ui.searchengine;

import com.mg.kode.kodebrowser.data.model.SearchEngine;
import com.mg.kode.kodebrowser.ui.base.BaseContract;

import java.util.List;

/** The search-engine settings screen: the stored engines in a list. */
public interface SearchEngineScreenContract {

    interface SearchEngineSettingsView extends BaseContract.View {

        void setSearchEngineList(List<SearchEngine> allSearchEngine);
    }

    interface SearchEngineSettingsPresenter<V extends SearchEngineSettingsView> extends BaseContract.Presenter<V> {
    }
}
