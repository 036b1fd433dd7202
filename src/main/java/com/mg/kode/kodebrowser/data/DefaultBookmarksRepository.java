/*
 * Stores bookmarks in the local database, each tagged "favorite", and exposes deleting, listing,
 * duplicate checks and validation as Rx streams. Adding a bookmark writes the page at once, then
 * writes it again with a favicon URL once FaviconGenerator resolves one. Database work runs on the
 * io scheduler, and where a stream is handed back it is observed on the main thread. Several paths
 * swallow errors through onErrorComplete. duplicateUrl and validateUrl both test existence through
 * getBookmark(url): an emitted bookmark means found and an error means not found.
 */
package com.mg.kode.kodebrowser.data;

import android.content.Context;
import android.util.Patterns;

import androidx.annotation.NonNull;

import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.data.local.KodeDatabase;
import com.mg.kode.kodebrowser.data.model.UniqueWebPage;
import com.mg.kode.kodebrowser.data.model.WebPage;
import com.mg.kode.kodebrowser.di.ApplicationContext;
import com.mg.kode.kodebrowser.service.FaviconGenerator;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.CompletableSubject;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DefaultBookmarksRepository implements BookmarksRepository {

    private final KodeDatabase mDatabase;
    private final Context context;

    @Inject
    public DefaultBookmarksRepository(KodeDatabase database, @ApplicationContext Context context) {
        mDatabase = database;
        this.context = context;
    }

    /**
     * Saves the page at once without a favicon. If the favicon lookup succeeds, a copy carrying
     * that favicon is built and saved as well. A failed lookup is ignored, which leaves only the
     * first save.
     */
    private void addNewFavorite(UniqueWebPage uniqueWebPage) {
        FaviconGenerator faviconGenerator = new FaviconGenerator(context, uniqueWebPage.getWebPage().getUrl());
        faviconGenerator.getFaviconURL()
                .subscribeOn(Schedulers.io())
                .subscribe(new DisposableSingleObserver<String>() {
                    @Override
                    public void onSuccess(@NonNull String favicon) {
                        WebPage webPage = new WebPage(uniqueWebPage.getWebPage().getUrl(), uniqueWebPage.getWebPage().getTitle(), favicon);
                        UniqueWebPage webPage1 = new UniqueWebPage(uniqueWebPage.getTitle(), webPage, "favorite");
                        saveFavorite(webPage1);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }
                });
        // This line runs right after the lookup is subscribed, so this save does not wait for the
        // favicon, and the two writes may finish in either order.
        saveFavorite(uniqueWebPage);
    }

    /**
     * Fire-and-forget write on io. onErrorComplete drops any database error, so no caller learns
     * of a failure.
     */
    private void saveFavorite(UniqueWebPage uniqueWebPage) {
        Completable.fromAction(() -> mDatabase.bookmarksDao().saveFavorite(uniqueWebPage))
                .subscribeOn(Schedulers.io())
                .onErrorComplete()
                .subscribe();
    }

    @Override
    public void addNewBookmark(final String title, final String url) {
        addNewFavorite(new UniqueWebPage(title, url, "favorite"));
    }

    @Override
    public Completable deleteAllBookmarks() {
        // A failed delete is turned into normal completion, so the subscriber's completion
        // callback still runs on the main thread.
        return Completable.fromAction(() -> mDatabase.bookmarksDao().deleteAll())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorComplete();
    }

    @Override
    public Completable deleteBookmark(UniqueWebPage uniqueWebPage) {
        // Uses the same scheduling and error swallowing as deleteAllBookmarks.
        return Completable.fromAction(() -> mDatabase.bookmarksDao().deleteBookmark(uniqueWebPage))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorComplete();
    }

    @Override
    public Single<Boolean> duplicateUrl(String url) {
        // Any emitted bookmark maps to true and any error maps to false. Unlike getAllBookmarks,
        // no schedulers are applied here.
        return mDatabase.bookmarksDao()
                .getBookmark(url)
                .map(bookmark -> true)
                .onErrorReturn(t -> false);
    }

    @NonNull
    @Override
    public Single<List<UniqueWebPage>> getAllBookmarks() {
        return mDatabase.bookmarksDao()
                .getBookmarksSingle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void saveBookmark(UniqueWebPage uniqueWebPage, String title, String url) {
        // If the URL is unchanged, the entry is rewritten with the new title, keeping its WebPage
        // and timestamp. If the URL changed, the old row is deleted and a page for the new URL
        // goes through addNewFavorite, which looks up its favicon again.
        if (uniqueWebPage.getWebPage().getUrl().equals(url)) {
            saveFavorite(new UniqueWebPage(title, uniqueWebPage.getWebPage(), uniqueWebPage.getTimestamp(),"favorite"));
        } else {
            // The delete finishes before addNewFavorite schedules its own writes; onErrorComplete
            // drops a failure from this action.
            Completable.fromAction(() -> {
                mDatabase.bookmarksDao().deleteBookmark(uniqueWebPage);
                // The timestamp is carried over from the old entry.
                UniqueWebPage newWebPage = new UniqueWebPage(uniqueWebPage.getTitle(), new WebPage(url), uniqueWebPage.getTimestamp(),"favorite");
                addNewFavorite(newWebPage);
            }).subscribeOn(Schedulers.io())
                    .onErrorComplete()
                    .subscribe();
        }
    }

    @Override
    public Completable validateUrl(String url) {
        // A CompletableSubject keeps its terminal event, so a caller that subscribes after the
        // lookup has finished still receives the result.
        CompletableSubject completableSubject = CompletableSubject.create();
        // Patterns.WEB_URL must match the whole string; for example, "my page" fails because of
        // the space and errors at once.
        if (Patterns.WEB_URL.matcher(url).matches()) { // the url is valid url
            mDatabase.bookmarksDao()
                    .getBookmark(url)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(bookmark -> completableSubject.onError(new RuntimeException(context.getString(R.string.already_favorited_url_error))),
                            throwable -> completableSubject.onComplete());
        } else {
            completableSubject.onError(new IllegalArgumentException(context.getString(R.string.ivalid_url_error)));
        }
        return completableSubject;
    }

}
