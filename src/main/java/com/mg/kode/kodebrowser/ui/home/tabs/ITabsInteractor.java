/*
 * Declares the asynchronous operations the tabs screen relies on. RxJava Single and Completable
 * results cover listing, creating, counting and closing tabs, and checking URLs against bookmarks
 * and quick launch; two save calls return nothing.
 */
package com.mg.kode.kodebrowser.ui.home.tabs;

import com.mg.kode.kodebrowser.ui.model.TabModel;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

public interface ITabsInteractor {
    Single<List<TabModel>> getAllTabs();

    Completable closeAllTabs();

    Completable removeTab(long id);

    Single<Integer> tabsCount();

    Single<TabModel> createNewTab();

    Single<TabModel> createNewTab(String url, String screen);

    Single<TabModel> getRecentTab();

    Single<Boolean> validateBookmark(String url);

    void saveBookmark(String title, String url);

    void saveToQuickLaunch(String title, String url);

    Single<Boolean> validateQuickLaunch(String url);
}
