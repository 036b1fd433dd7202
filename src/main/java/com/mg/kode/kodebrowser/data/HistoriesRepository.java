package com.mg.kode.kodebrowser.data;

import com.mg.kode.kodebrowser.domain.model.HistoryModel;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

/**
 * Visited pages.
 */
public interface HistoriesRepository {
    void addHistory(String title, String url);

    Completable clearAllHistories();

    /**
     * A visit is known by its time (HistoryModel.getVisitedAt()).
     */
    Completable deleteHistory(long visitedAt);

    Single<List<HistoryModel>> getAllHistories();
}
