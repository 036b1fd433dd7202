/*
 * Keeps an injected GoogleAPI and KodeDatabase in final fields set by the constructor; it declares
 * no methods and implements no interface.
 */
package com.mg.kode.kodebrowser.data;

import com.mg.kode.kodebrowser.data.local.KodeDatabase;
import com.mg.kode.kodebrowser.data.network.GoogleAPI;

import javax.inject.Inject;

public class DefaultSearchSuggestionsRepository {
    private final GoogleAPI googleAPI;
    private final KodeDatabase database;

    @Inject
    public DefaultSearchSuggestionsRepository(GoogleAPI googleAPI, KodeDatabase database) {
        this.googleAPI = googleAPI;
        this.database = database;
    }
}
