/*
 * Data operations behind the bookmarks presenter: saving and deleting bookmarks, loading them,
 * checking and adding quick-launch entries, and validating a url. Asynchronous operations return
 * Single or Completable results that the caller subscribes to.
 */
package com.mg.kode.kodebrowser.ui.home.bookmarks;

import com.mg.kode.kodebrowser.data.model.UniqueWebPage;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

public interface IBookmarksInteractor {

    void saveBookmark(UniqueWebPage page, String title, String url);

    Completable validateUrl(String text);

    Single<Boolean> isQuickLaunchAlreadyAdded(String url);

    void saveToQuickLaunch(String name, String url);

    Single<List<UniqueWebPage>> getBookmarks();

    Completable deleteAllBookmarks();

    Completable deleteBookmark(UniqueWebPage page);

}
