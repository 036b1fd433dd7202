/*
 * Sits between the tab screen's presenter and three repositories, for tabs, bookmarks and
 * quick-launch entries. Tab calls pass straight through to the tabs repository, and results that
 * carry tabs are mapped to TabModel by TabViewModelConverter as they are emitted. Bookmark and
 * quick-launch calls forward the URL and title unchanged. No state is kept beyond the three
 * repositories set in the constructor.
 */
package com.mg.kode.kodebrowser.ui.home.tabs;

import com.mg.kode.kodebrowser.data.BookmarksRepository;
import com.mg.kode.kodebrowser.data.QuickLaunchRepository;
import com.mg.kode.kodebrowser.data.TabsRepository;
import com.mg.kode.kodebrowser.ui.model.TabModel;
import com.mg.kode.kodebrowser.ui.model.converter.TabViewModelConverter;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

import javax.inject.Inject;

public class TabsInteractor implements ITabsInteractor {

    private TabsRepository mTabsRepository;
    private BookmarksRepository mBookmarksRepository;
    private QuickLaunchRepository mQuickLaunchRepository;

    @Inject
    public TabsInteractor(TabsRepository repository, BookmarksRepository bookmarksRepository, QuickLaunchRepository quickLaunchRepository) {
        mTabsRepository = repository;
        mBookmarksRepository = bookmarksRepository;
        mQuickLaunchRepository = quickLaunchRepository;
    }

    public Completable closeAllTabs() {
        return mTabsRepository.clearAllTabs();
    }

    /**
     * Nothing runs until the Single is subscribed, and the conversion runs on whichever thread the
     * repository emits on.
     */
    public Single<TabModel> createNewTab() {
        return mTabsRepository.createNewTab()
                .map(TabViewModelConverter::toViewModel);
    }

    public Single<TabModel> createNewTab(String url, String title) {
        return mTabsRepository.createNewTab(url, title)
                .map(TabViewModelConverter::toViewModel);
    }

    /**
     * The whole list is converted in one map step, so an empty list from the repository arrives as
     * an empty list of TabModel.
     */
    public Single<List<TabModel>> getAllTabs() {
        return mTabsRepository.getAllTabs()
                .map(TabViewModelConverter::toViewModel);
    }

    public Single<TabModel> getRecentTab() {
        return mTabsRepository.getRecentTab()
                .map(TabViewModelConverter::toViewModel);
    }

    public Completable removeTab(long id) {
        return mTabsRepository.removeTab(id);
    }

    /**
     * Unlike the presenter's displayed badge, this is the repository's raw count, so it can be 0.
     */
    public Single<Integer> tabsCount() {
        return mTabsRepository.countTabs();
    }

    public Single<Boolean> validateBookmark(String url) {
        return mBookmarksRepository.duplicateUrl(url);
    }

    /**
     * Returns void, so callers cannot tell whether or when the save finished, nor see its errors.
     */
    public void saveBookmark(String url, String title) {
        mBookmarksRepository.addNewBookmark(url, title);
    }

    public void saveToQuickLaunch(String url, String title) {
        mQuickLaunchRepository.addNewQuickLaunch(url, title);
    }

    /**
     * The repository's duplicateUrl answer is passed through unchanged, and the presenter reads
     * true as already present.
     */
    public Single<Boolean> validateQuickLaunch(String url) {
        return mQuickLaunchRepository.duplicateUrl(url);
    }

}
