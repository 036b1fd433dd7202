package com.mg.kode.kodebrowser.ui.history;

import com.mg.kode.kodebrowser.domain.model.HistoryModel;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface IHistoryInteractor {

    Single<List<HistoryModel>> getAllHistories();

    Completable deleteHistory(long visitedAt);

    Completable clearAllHistories();

    /** Emits true when a tile with this URL already exists. */
    Single<Boolean> validateQuickLaunch(String url);

    void saveToQuickLaunch(String title, String url);
}
