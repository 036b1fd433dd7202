/*
 * Serves search reads from the Room database's search DAO, as one instance per Dagger component.
 */
package com.mg.kode.kodebrowser.data;

import com.mg.kode.kodebrowser.data.model.SearchEngine;
import com.mg.kode.kodebrowser.data.model.UniqueWebPage;

import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.Single;

import com.mg.kode.kodebrowser.data.local.KodeDatabase;
import com.mg.kode.kodebrowser.data.local.PreferenceManager;
import com.mg.kode.kodebrowser.data.network.GoogleAPI;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DefaultSearchRepository implements SearchRepository {
    private final KodeDatabase database;
    private final GoogleAPI restapi;
    private final PreferenceManager preferenceManager;

    @Inject
    public DefaultSearchRepository(KodeDatabase database, GoogleAPI restapi, PreferenceManager preferenceManager) {
        this.database = database;
        this.restapi = restapi;
        this.preferenceManager = preferenceManager;
    }

    @Override
    public Flowable<List<SearchEngine>> getSearchEngines() {
        // Passes the DAO's Flowable through unchanged, so its emissions and threading are the
        // DAO's.
        return database.searchDao().getSearchEngines();
    }

    @Override
    public Single<List<UniqueWebPage>> searchWebItems(String query) {
        // fromCallable delays the query until subscription and runs it on the thread the
        // subscriber chooses; a null result from the DAO reaches the subscriber as an error, not
        // as a value.
        return Single.fromCallable(() -> database.searchDao().findWebItems(query));
    }
}
