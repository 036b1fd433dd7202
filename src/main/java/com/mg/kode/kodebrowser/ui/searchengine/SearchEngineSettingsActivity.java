/*
 * Screen that lists search engines. On create it injects its presenter, binds views, gives the
 * RecyclerView an empty SearchEngineAdapter with a vertical linear layout, and then attaches
 * itself to the presenter. Any list passed to setSearchEngineList goes straight to the adapter,
 * and the presenter is detached on destroy.
 */
package com.mg.kode.kodebrowser.ui.searchengine;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.data.model.SearchEngine;
import com.mg.kode.kodebrowser.di.components.ActivityComponent;
import com.mg.kode.kodebrowser.ui.base.BaseActivity;

import java.util.List;

import javax.inject.Inject;

public class SearchEngineSettingsActivity extends BaseActivity implements SearchEngineScreenContract.SearchEngineSettingsView {

    @BindView(R.id.rv_search_engine_list)
    RecyclerView mList;

    @Inject
    SearchEngineScreenContract.SearchEngineSettingsPresenter<SearchEngineScreenContract.SearchEngineSettingsView> presenter;
    SearchEngineAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityComponent component = getActivityComponent();
        // Without a component, none of the setup below runs: nothing is injected or bound, and the
        // adapter and presenter stay unset.
        if (component != null) {
            component.inject(this);
            // Views must be bound before mList is used below. The returned unbinder is handed to
            // BaseActivity through setUnBinder.
            setUnBinder(ButterKnife.bind(this));
            adapter = new SearchEngineAdapter();
            mList.setAdapter(adapter);
            mList.setLayoutManager(new LinearLayoutManager(this));
            // Attaching comes last, after the adapter is in place, so a list delivered to
            // setSearchEngineList has an adapter to go to.
            presenter.onAttach(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Detaching runs before the base class teardown.
        presenter.onDetach();
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_engine_settings;
    }

    @Override
    public void setSearchEngineList(List<SearchEngine> allSearchEngine) {
        // The adapter drops a null list, so the previously shown rows remain.
        adapter.setData(allSearchEngine);
    }
}
