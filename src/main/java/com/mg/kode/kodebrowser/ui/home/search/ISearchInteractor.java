package com.mg.kode.kodebrowser.ui.home.search;

import com.mg.kode.kodebrowser.data.model.UniqueWebPage;

import java.util.List;

import io.reactivex.Single;

public interface ISearchInteractor {

    /** The stored pages whose title or address contains the query, newest first. */
    Single<List<UniqueWebPage>> searchWebItems(String query);
}
