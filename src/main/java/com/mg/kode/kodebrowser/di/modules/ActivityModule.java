/*
 * Dagger module that supplies activity-level objects: the activity itself as a qualified Context,
 * a logger built from the Application, a set of RxJava schedulers, and interface bindings for each
 * screen's presenter and interactor. Most provider methods take a concrete implementation that the
 * graph builds and return it typed as its contract interface, so consumers depend only on the
 * interface. The module is constructed with the activity. Each per-binding factory class below
 * calls back into one of these methods and rejects a null result.
 */
package com.mg.kode.kodebrowser.di.modules;

import android.app.Application;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.mg.kode.kodebrowser.di.ActivityContext;
import com.mg.kode.kodebrowser.di.PerActivity;
import com.mg.kode.kodebrowser.managers.FirebaseLogger;
import com.mg.kode.kodebrowser.managers.IFirebaseLogger;
import com.mg.kode.kodebrowser.ui.base.BasePresenter;
import com.mg.kode.kodebrowser.ui.files.details.DetailsContract;
import com.mg.kode.kodebrowser.ui.files.details.DetailsPresenter;
import com.mg.kode.kodebrowser.ui.history.HistoryInteractor;
import com.mg.kode.kodebrowser.ui.history.IHistoryInteractor;
import com.mg.kode.kodebrowser.ui.home.HomeInteractor;
import com.mg.kode.kodebrowser.ui.home.IHomeInteractor;
import com.mg.kode.kodebrowser.ui.home.bookmarks.BookmarksContract;
import com.mg.kode.kodebrowser.ui.home.bookmarks.BookmarksInteractor;
import com.mg.kode.kodebrowser.ui.home.bookmarks.BookmarksPresenter;
import com.mg.kode.kodebrowser.ui.home.bookmarks.IBookmarksInteractor;
import com.mg.kode.kodebrowser.ui.home.browser.BrowserContract;
import com.mg.kode.kodebrowser.ui.home.browser.BrowserInteractor;
import com.mg.kode.kodebrowser.ui.home.browser.BrowserPresenter;
import com.mg.kode.kodebrowser.ui.home.browser.IBrowserInteractor;
import com.mg.kode.kodebrowser.ui.home.news_feed_section.INewsInteractor;
import com.mg.kode.kodebrowser.ui.home.news_feed_section.NewsFeedPresenter;
import com.mg.kode.kodebrowser.ui.home.news_feed_section.NewsFeedSectionContract;
import com.mg.kode.kodebrowser.ui.home.news_feed_section.NewsInteractor;
import com.mg.kode.kodebrowser.ui.home.news_feed_section.news_listing.NewsListContract;
import com.mg.kode.kodebrowser.ui.home.news_feed_section.news_listing.NewsListPresenter;
import com.mg.kode.kodebrowser.ui.home.quick_launch.IQuickLaunchInteractor;
import com.mg.kode.kodebrowser.ui.home.quick_launch.QuickLaunchInteractor;
import com.mg.kode.kodebrowser.ui.home.quick_launch.QuickLaunchPresenter;
import com.mg.kode.kodebrowser.ui.home.quick_launch.QuickLaunchSectionContract;
import com.mg.kode.kodebrowser.ui.home.search.ISearchInteractor;
import com.mg.kode.kodebrowser.ui.home.search.SearchInteractor;
import com.mg.kode.kodebrowser.ui.home.search.SearchScreenContract;
import com.mg.kode.kodebrowser.ui.home.search.SearchScreenPresenter;
import com.mg.kode.kodebrowser.ui.home.tabs.ITabsInteractor;
import com.mg.kode.kodebrowser.ui.home.tabs.TabsInteractor;
import com.mg.kode.kodebrowser.ui.imageviewer.ImageViewerContract;
import com.mg.kode.kodebrowser.ui.imageviewer.ImageViewerPresenter;
import com.mg.kode.kodebrowser.ui.mediaviewer.IMediaViewerInteractor;
import com.mg.kode.kodebrowser.ui.mediaviewer.MediaViewerContract;
import com.mg.kode.kodebrowser.ui.mediaviewer.MediaViewerInteractor;
import com.mg.kode.kodebrowser.ui.mediaviewer.MediaViewerPresenter;
import com.mg.kode.kodebrowser.ui.searchengine.ISearchEngineInteractor;
import com.mg.kode.kodebrowser.ui.searchengine.SearchEngineInteractor;
import com.mg.kode.kodebrowser.ui.searchengine.SearchEngineScreenContract;
import com.mg.kode.kodebrowser.ui.searchengine.SearchEngineSettingsPresenter;

import dagger.Module;
import dagger.Provides;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

@Module
public class ActivityModule {

    /**
     * The module's only state, set once by the constructor; it keeps the activity reachable for as
     * long as this module instance is held.
     */
    private AppCompatActivity mActivity;

    /**
     * Nothing here checks activity for null; a null would only surface later, when
     * ActivityModule_ProvideContextFactory's not-null check throws on the Context request.
     */
    public ActivityModule(AppCompatActivity activity) {
        this.mActivity = activity;
    }

    @ActivityContext
    @Provides
    Context provideActivityContext() {
        return mActivity;
    }

    /**
     * Built from the injected Application rather than from mActivity, so the logger holds no
     * reference to the activity even though this module provides it.
     */
    @PerActivity
    @Provides
    IFirebaseLogger provideFirebaseLogger(Application application) {
        return new FirebaseLogger(application);
    }

    /**
     * There is no scope annotation here, so Dagger calls this method for each request and every
     * consumer receives a new anonymous provider. That stays cheap because each method only
     * returns a library scheduler, and Schedulers.computation() and Schedulers.io() hand back
     * shared instances.
     */
    @Provides
    BasePresenter.SchedulersProvider provideSchedulersProvider() {
        return new BasePresenter.SchedulersProvider() {
            @Override
            public Scheduler computation() {
                // A bounded pool sized to the CPU count, meant for CPU-bound work rather than
                // blocking calls.
                return Schedulers.computation();
            }

            @Override
            public Scheduler io() {
                // A growing, cached thread pool for blocking work such as disk or network I/O.
                return Schedulers.io();
            }

            @Override
            public Scheduler mainThread() {
                // Runs work on the Android main looper, the thread where view updates must happen.
                return AndroidSchedulers.mainThread();
            }
        };
    }

    /**
     * From here to the end, every method is a plain binding. The parameter is the implementation
     * the graph constructs, and returning it unchanged exposes it under the contract interface. To
     * change which class backs a contract, change only the parameter type here.
     */
    @PerActivity
    @Provides
    BookmarksContract.Presenter provideBookmarksPresenter(BookmarksPresenter presenter) {
        return presenter;
    }

    @PerActivity
    @Provides
    BrowserContract.Presenter provideBrowserPresenter(BrowserPresenter presenter) {
        return presenter;
    }

    /**
     * Several contracts are generic in their view type. The implementation's type argument must
     * match the interface's exactly, here DetailsContract.DetailsView, because Java generics are
     * invariant and the return would not compile otherwise.
     */
    @PerActivity
    @Provides
    DetailsContract.DetailsPresenter<DetailsContract.DetailsView> provideDetailsPresenter(
            DetailsPresenter<DetailsContract.DetailsView> presenter) {
        return presenter;
    }

    @PerActivity
    @Provides
    NewsFeedSectionContract.NewsFeedPresenter<NewsFeedSectionContract.NewsFeedView>
    provideNewsFeedPresenter(NewsFeedPresenter<NewsFeedSectionContract.NewsFeedView> presenter) {
        return presenter;
    }

    @PerActivity
    @Provides
    QuickLaunchSectionContract.QuickLaunchPresenter<QuickLaunchSectionContract.QuickLaunchView>
    provideQuickLaunchPresenter(QuickLaunchPresenter<QuickLaunchSectionContract.QuickLaunchView> presenter) {
        return presenter;
    }

    @PerActivity
    @Provides
    SearchScreenContract.SearchPresenter<SearchScreenContract.SearchView>
    provideSearchScreenPresenter(SearchScreenPresenter<SearchScreenContract.SearchView> presenter) {
        return presenter;
    }

    @PerActivity
    @Provides
    MediaViewerContract.Presenter provideMediaViewerPresenter(MediaViewerPresenter presenter) {
        return presenter;
    }

    @PerActivity
    @Provides
    NewsListContract.NewsListPresenter<NewsListContract.NewsListView> provideNewsListPresenter(
            NewsListPresenter<NewsListContract.NewsListView> presenter
    ) {
        return presenter;
    }

    @PerActivity
    @Provides
    SearchEngineScreenContract.SearchEngineSettingsPresenter<SearchEngineScreenContract.SearchEngineSettingsView>
    provideSearchEngineSettingsPresenter(SearchEngineSettingsPresenter<SearchEngineScreenContract.SearchEngineSettingsView> presenter) {
        return presenter;
    }

    @PerActivity
    @Provides
    ImageViewerContract.Presenter<ImageViewerContract.View> provideImageViewerPresenter(
            ImageViewerPresenter<ImageViewerContract.View> presenter
    ) {
        return presenter;
    }

    /**
     * Interactor bindings follow the same pattern as the presenters: any injection point that asks
     * for IBookmarksInteractor receives the BookmarksInteractor that the graph builds.
     */
    @PerActivity
    @Provides
    IBookmarksInteractor provideBookmarkInteractor(BookmarksInteractor interactor) {
        return interactor;
    }

    @PerActivity
    @Provides
    IBrowserInteractor provideBrowserInteractor(BrowserInteractor interactor) {
        return interactor;
    }

    @PerActivity
    @Provides
    INewsInteractor provideNewsInteractor(NewsInteractor interactor) {
        return interactor;
    }

    @PerActivity
    @Provides
    ISearchEngineInteractor provideSearchEngineInteractor(SearchEngineInteractor interactor) {
        return interactor;
    }

    @PerActivity
    @Provides
    ITabsInteractor provideTabsInteractor(TabsInteractor interactor) {
        return interactor;
    }

    @PerActivity
    @Provides
    IQuickLaunchInteractor provideQuickLaunchInteractor(QuickLaunchInteractor interactor) {
        return interactor;
    }

    @PerActivity
    @Provides
    ISearchInteractor provideSearchInteractor(SearchInteractor interactor) {
        return interactor;
    }

    @PerActivity
    @Provides
    IMediaViewerInteractor provideMediaViewerInteractor(MediaViewerInteractor interactor) {
        return interactor;
    }

    @PerActivity
    @Provides
    IHistoryInteractor provideHistoryInteractor(HistoryInteractor interactor) {
        return interactor;
    }

    @PerActivity
    @Provides
    IHomeInteractor provideHomeInteractor(HomeInteractor interactor) {
        return interactor;
    }

}
