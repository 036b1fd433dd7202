/*
 * Thin layer that routes bookmark operations to BookmarksRepository and quick-launch operations to
 * QuickLaunchRepository, and returns the repositories' RxJava types unchanged.
 */
package com.mg.kode.kodebrowser.ui.home.bookmarks;

import com.mg.kode.kodebrowser.data.BookmarksRepository;
import com.mg.kode.kodebrowser.data.QuickLaunchRepository;
import com.mg.kode.kodebrowser.data.model.UniqueWebPage;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

import javax.inject.Inject;

public class BookmarksInteractor implements IBookmarksInteractor {
    private BookmarksRepository repository;
    private QuickLaunchRepository quickLaunchRepository;

    @Inject
    public BookmarksInteractor(final BookmarksRepository repository,
                               final QuickLaunchRepository quickLaunchRepository) {
        this.repository = repository;
        this.quickLaunchRepository = quickLaunchRepository;
    }

    @Override
    public Completable deleteAllBookmarks() {
        return repository.deleteAllBookmarks();
    }

    @Override
    public Completable deleteBookmark(final UniqueWebPage uniqueWebPage) {
        return repository.deleteBookmark(uniqueWebPage);
    }

    @Override
    public Single<List<UniqueWebPage>> getBookmarks() {
        return repository.getAllBookmarks();
    }

    /**
     * Asks the quick-launch repository whether the URL is a duplicate; the answer arrives through
     * a Single<Boolean>.
     */
    @Override
    public Single<Boolean> isQuickLaunchAlreadyAdded(final String url) {
        return quickLaunchRepository.duplicateUrl(url);
    }

    /**
     * Returns void, so unlike the delete calls the caller gets no Completable to learn when or
     * whether the save finished.
     */
    @Override
    public void saveBookmark(UniqueWebPage entity, String title, String url) {
        repository.saveBookmark(entity, title, url);
    }

    @Override
    public void saveToQuickLaunch(String title, String url) {
        quickLaunchRepository.addNewQuickLaunch(title, url);
    }

    /**
     * Delegates to the bookmarks repository; no check is done in this class.
     */
    @Override
    public Completable validateUrl(String url) {
        return repository.validateUrl(url);
    }
}
