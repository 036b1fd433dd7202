package com.mg.kode.kodebrowser.data;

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
}
