package com.mg.kode.kodebrowser.data;

import com.mg.kode.kodebrowser.data.model.UniqueWebPage;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

/**
 * Bookmarks: adding, editing, removing, listing and checking URLs.
 */
public interface BookmarksRepository {
    void addNewBookmark(String title, String url);

    Completable deleteAllBookmarks();

    Completable deleteBookmark(UniqueWebPage uniqueWebPage);

    Single<Boolean> duplicateUrl(String url);

    Single<List<UniqueWebPage>> getAllBookmarks();

    void saveBookmark(UniqueWebPage uniqueWebPage, String title, String url);

    /**
     * Completes when the URL is valid and not bookmarked yet; errors with the reason otherwise.
     */
    Completable validateUrl(String url);
}
