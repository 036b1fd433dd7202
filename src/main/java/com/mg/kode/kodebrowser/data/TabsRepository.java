/*
 * Contract for stored browser tabs as RxJava types: writes return Completable, while reads and
 * creations return Single, so each result arrives once per subscription.
 */
package com.mg.kode.kodebrowser.data;

import com.mg.kode.kodebrowser.domain.model.TabModel;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

/**
 * Browser tabs, kept across restarts.
 */
public interface TabsRepository {
    Completable clearAllTabs();

    Single<Integer> countTabs();

    Single<TabModel> createNewTab();

    Single<TabModel> createNewTab(String title, String url);

    Single<List<TabModel>> getAllTabs();

    Single<TabModel> getRecentTab();

    Single<TabModel> getTabBy(long id);

    Single<List<Long>> getTabIds();

    Completable removeTab(long id);

    /**
     * Three update forms: a timestamp alone by id, every field by id, or a whole TabModel.
     */
    Completable updateTab(long id, long timestamp);

    Completable updateTab(long id, String title, String url, long timestamp, byte[] favicon, byte[] screenshot);

    Completable updateTab(TabModel tab);
}
