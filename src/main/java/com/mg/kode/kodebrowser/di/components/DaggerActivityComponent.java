/*
 * Builds and wires the per-screen object graph: it turns app-wide objects from an
 * ApplicationComponent and factory methods on an ActivityModule into interactors and presenters,
 * then pushes them into activity and fragment fields. The Builder must receive both dependencies
 * before build(); the constructor then stores them and runs initialize(), which chains Provider
 * objects so that each one captures the providers it depends on. Interactors and presenters
 * wrapped by DoubleCheck are created on first use and then reused for the life of this component,
 * while the private getXxxPresenter helpers build a fresh presenter per injection. Each public
 * inject overload calls one private injectXxx method, which sets base-class fields first and then
 * the subclass's own fields.
 */
package com.mg.kode.kodebrowser.di.components;

import android.app.Application;
import android.content.Context;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.mg.kode.kodebrowser.data.BookmarksRepository;
import com.mg.kode.kodebrowser.data.HistoriesRepository;
import com.mg.kode.kodebrowser.data.KodefileRepository;
import com.mg.kode.kodebrowser.data.NewsRepository;
import com.mg.kode.kodebrowser.data.QuickLaunchRepository;
import com.mg.kode.kodebrowser.data.SearchRepository;
import com.mg.kode.kodebrowser.data.TabsRepository;
import com.mg.kode.kodebrowser.data.local.KodeDatabase;
import com.mg.kode.kodebrowser.data.local.PreferenceManager;
import com.mg.kode.kodebrowser.di.modules.ActivityModule;
import com.mg.kode.kodebrowser.di.modules.ActivityModule_ProvideBookmarkInteractorFactory;
import com.mg.kode.kodebrowser.di.modules.ActivityModule_ProvideBookmarksPresenterFactory;
import com.mg.kode.kodebrowser.di.modules.ActivityModule_ProvideBrowserInteractorFactory;
import com.mg.kode.kodebrowser.di.modules.ActivityModule_ProvideDetailsPresenterFactory;
import com.mg.kode.kodebrowser.di.modules.ActivityModule_ProvideFirebaseLoggerFactory;
import com.mg.kode.kodebrowser.di.modules.ActivityModule_ProvideHistoryInteractorFactory;
import com.mg.kode.kodebrowser.di.modules.ActivityModule_ProvideImageViewerPresenterFactory;
import com.mg.kode.kodebrowser.di.modules.ActivityModule_ProvideMediaViewerPresenterFactory;
import com.mg.kode.kodebrowser.di.modules.ActivityModule_ProvideNewsFeedPresenterFactory;
import com.mg.kode.kodebrowser.di.modules.ActivityModule_ProvideNewsListPresenterFactory;
import com.mg.kode.kodebrowser.di.modules.ActivityModule_ProvideQuickLaunchPresenterFactory;
import com.mg.kode.kodebrowser.di.modules.ActivityModule_ProvideSchedulersProviderFactory;
import com.mg.kode.kodebrowser.di.modules.ActivityModule_ProvideSearchInteractorFactory;
import com.mg.kode.kodebrowser.di.modules.ActivityModule_ProvideSearchScreenPresenterFactory;
import com.mg.kode.kodebrowser.di.modules.ActivityModule_ProvideTabsInteractorFactory;
import com.mg.kode.kodebrowser.di.modules.ActivityModule_ProvidesNewsInteractorInteractorFactory;
import com.mg.kode.kodebrowser.di.modules.ActivityModule_ProvidesQuickLaunchInteractorFactory;
import com.mg.kode.kodebrowser.di.modules.ActivityModule_ProvidesSearchEngineInteractorFactory;
import com.mg.kode.kodebrowser.di.modules.ActivityModule_ProvidesSearchEngineSettingsPresenterFactory;
import com.mg.kode.kodebrowser.interstitialads.KodeInterstitialAdHolder;
import com.mg.kode.kodebrowser.managers.DeepLinkHelper;
import com.mg.kode.kodebrowser.managers.IFirebaseLogger;
import com.mg.kode.kodebrowser.ui.base.BaseActivity;
import com.mg.kode.kodebrowser.ui.base.BaseActivity_MembersInjector;
import com.mg.kode.kodebrowser.ui.custom.searchbar.SearchBar;
import com.mg.kode.kodebrowser.ui.dialog.SearchEngineFragment;
import com.mg.kode.kodebrowser.ui.file_system.ILoadMediaInteractor;
import com.mg.kode.kodebrowser.ui.files.FilesActivity;
import com.mg.kode.kodebrowser.ui.files.IDownloadInteractor;
import com.mg.kode.kodebrowser.ui.files.details.DetailsContract;
import com.mg.kode.kodebrowser.ui.files.details.DetailsPresenter;
import com.mg.kode.kodebrowser.ui.files.details.DetailsPresenter_Factory;
import com.mg.kode.kodebrowser.ui.files.details.DownloadItemDetailsActivity;
import com.mg.kode.kodebrowser.ui.files.details.DownloadItemDetailsActivity_MembersInjector;
import com.mg.kode.kodebrowser.ui.history.HistoryActivity;
import com.mg.kode.kodebrowser.ui.history.HistoryActivity_MembersInjector;
import com.mg.kode.kodebrowser.ui.history.HistoryInteractor;
import com.mg.kode.kodebrowser.ui.history.HistoryInteractor_Factory;
import com.mg.kode.kodebrowser.ui.history.HistoryPresenter;
import com.mg.kode.kodebrowser.ui.history.IHistoryInteractor;
import com.mg.kode.kodebrowser.ui.home.HomeActivity;
import com.mg.kode.kodebrowser.ui.home.HomeActivity_MembersInjector;
import com.mg.kode.kodebrowser.ui.home.HomePresenter;
import com.mg.kode.kodebrowser.ui.home.bookmarks.BookmarksActivity;
import com.mg.kode.kodebrowser.ui.home.bookmarks.BookmarksActivity_MembersInjector;
import com.mg.kode.kodebrowser.ui.home.bookmarks.BookmarksContract;
import com.mg.kode.kodebrowser.ui.home.bookmarks.BookmarksInteractor;
import com.mg.kode.kodebrowser.ui.home.bookmarks.BookmarksInteractor_Factory;
import com.mg.kode.kodebrowser.ui.home.bookmarks.BookmarksPresenter;
import com.mg.kode.kodebrowser.ui.home.bookmarks.BookmarksPresenter_Factory;
import com.mg.kode.kodebrowser.ui.home.bookmarks.IBookmarksInteractor;
import com.mg.kode.kodebrowser.ui.home.browser.BrowserFragment;
import com.mg.kode.kodebrowser.ui.home.browser.BrowserFragment_MembersInjector;
import com.mg.kode.kodebrowser.ui.home.browser.BrowserInteractor;
import com.mg.kode.kodebrowser.ui.home.browser.BrowserInteractor_Factory;
import com.mg.kode.kodebrowser.ui.home.browser.BrowserPresenter;
import com.mg.kode.kodebrowser.ui.home.browser.IBrowserInteractor;
import com.mg.kode.kodebrowser.ui.home.news_feed_section.INewsInteractor;
import com.mg.kode.kodebrowser.ui.home.news_feed_section.NewsFeedHolderFragment;
import com.mg.kode.kodebrowser.ui.home.news_feed_section.NewsFeedHolderFragment_MembersInjector;
import com.mg.kode.kodebrowser.ui.home.news_feed_section.NewsFeedPresenter;
import com.mg.kode.kodebrowser.ui.home.news_feed_section.NewsFeedPresenter_Factory;
import com.mg.kode.kodebrowser.ui.home.news_feed_section.NewsFeedSectionContract;
import com.mg.kode.kodebrowser.ui.home.news_feed_section.NewsInteractor;
import com.mg.kode.kodebrowser.ui.home.news_feed_section.NewsInteractor_Factory;
import com.mg.kode.kodebrowser.ui.home.news_feed_section.news_listing.NewsListContract;
import com.mg.kode.kodebrowser.ui.home.news_feed_section.news_listing.NewsListFragment;
import com.mg.kode.kodebrowser.ui.home.news_feed_section.news_listing.NewsListFragment_MembersInjector;
import com.mg.kode.kodebrowser.ui.home.news_feed_section.news_listing.NewsListPresenter;
import com.mg.kode.kodebrowser.ui.home.news_feed_section.news_listing.NewsListPresenter_Factory;
import com.mg.kode.kodebrowser.ui.home.quick_launch.IQuickLaunchInteractor;
import com.mg.kode.kodebrowser.ui.home.quick_launch.QuickLaunchFragment;
import com.mg.kode.kodebrowser.ui.home.quick_launch.QuickLaunchFragment_MembersInjector;
import com.mg.kode.kodebrowser.ui.home.quick_launch.QuickLaunchInteractor;
import com.mg.kode.kodebrowser.ui.home.quick_launch.QuickLaunchInteractor_Factory;
import com.mg.kode.kodebrowser.ui.home.quick_launch.QuickLaunchPresenter;
import com.mg.kode.kodebrowser.ui.home.quick_launch.QuickLaunchPresenter_Factory;
import com.mg.kode.kodebrowser.ui.home.quick_launch.QuickLaunchSectionContract;
import com.mg.kode.kodebrowser.ui.home.quick_launch.TaboolaClickHandler;
import com.mg.kode.kodebrowser.ui.home.search.ISearchInteractor;
import com.mg.kode.kodebrowser.ui.home.search.SearchFragment;
import com.mg.kode.kodebrowser.ui.home.search.SearchFragment_MembersInjector;
import com.mg.kode.kodebrowser.ui.home.search.SearchInteractor;
import com.mg.kode.kodebrowser.ui.home.search.SearchInteractor_Factory;
import com.mg.kode.kodebrowser.ui.home.search.SearchScreenContract;
import com.mg.kode.kodebrowser.ui.home.search.SearchScreenPresenter;
import com.mg.kode.kodebrowser.ui.home.search.SearchScreenPresenter_Factory;
import com.mg.kode.kodebrowser.ui.home.tabs.ITabsInteractor;
import com.mg.kode.kodebrowser.ui.home.tabs.TabsFragment;
import com.mg.kode.kodebrowser.ui.home.tabs.TabsFragment_MembersInjector;
import com.mg.kode.kodebrowser.ui.home.tabs.TabsInteractor;
import com.mg.kode.kodebrowser.ui.home.tabs.TabsInteractor_Factory;
import com.mg.kode.kodebrowser.ui.home.tabs.TabsPresenter;
import com.mg.kode.kodebrowser.ui.imageviewer.ImageViewerActivity;
import com.mg.kode.kodebrowser.ui.imageviewer.ImageViewerActivity_MembersInjector;
import com.mg.kode.kodebrowser.ui.imageviewer.ImageViewerContract;
import com.mg.kode.kodebrowser.ui.imageviewer.ImageViewerPresenter;
import com.mg.kode.kodebrowser.ui.imageviewer.ImageViewerPresenter_Factory;
import com.mg.kode.kodebrowser.ui.launch.LaunchActivity;
import com.mg.kode.kodebrowser.ui.launch.LaunchActivity_MembersInjector;
import com.mg.kode.kodebrowser.ui.launch.LaunchPresenter;
import com.mg.kode.kodebrowser.ui.launch.LaunchPresenter_Factory;
import com.mg.kode.kodebrowser.ui.launch.LaunchScreenContract;
import com.mg.kode.kodebrowser.ui.launch.RateUsActivity;
import com.mg.kode.kodebrowser.ui.launch.RateUsActivity_MembersInjector;
import com.mg.kode.kodebrowser.ui.mediaviewer.MediaViewerActivity;
import com.mg.kode.kodebrowser.ui.mediaviewer.MediaViewerActivity_MembersInjector;
import com.mg.kode.kodebrowser.ui.mediaviewer.MediaViewerContract;
import com.mg.kode.kodebrowser.ui.mediaviewer.MediaViewerInteractor;
import com.mg.kode.kodebrowser.ui.mediaviewer.MediaViewerInteractor_Factory;
import com.mg.kode.kodebrowser.ui.mediaviewer.MediaViewerPresenter;
import com.mg.kode.kodebrowser.ui.mediaviewer.MediaViewerPresenter_Factory;
import com.mg.kode.kodebrowser.ui.mediaviewer.VideoPlayerFragment;
import com.mg.kode.kodebrowser.ui.mediaviewer.VideoPlayerFragment_MembersInjector;
import com.mg.kode.kodebrowser.ui.onboarding.GdprActivity;
import com.mg.kode.kodebrowser.ui.onboarding.GdprActivity_MembersInjector;
import com.mg.kode.kodebrowser.ui.onboarding.GdprKodeActivity;
import com.mg.kode.kodebrowser.ui.onboarding.GdprKodeActivity_MembersInjector;
import com.mg.kode.kodebrowser.ui.searchengine.ISearchEngineInteractor;
import com.mg.kode.kodebrowser.ui.searchengine.SearchEngineInteractor;
import com.mg.kode.kodebrowser.ui.searchengine.SearchEngineInteractor_Factory;
import com.mg.kode.kodebrowser.ui.searchengine.SearchEngineScreenContract;
import com.mg.kode.kodebrowser.ui.searchengine.SearchEngineSettingsActivity;
import com.mg.kode.kodebrowser.ui.searchengine.SearchEngineSettingsActivity_MembersInjector;
import com.mg.kode.kodebrowser.ui.searchengine.SearchEngineSettingsPresenter;
import com.mg.kode.kodebrowser.ui.searchengine.SearchEngineSettingsPresenter_Factory;
import com.mg.kode.kodebrowser.ui.settings.SettingsFragment;
import com.mg.kode.kodebrowser.ui.settings.SettingsFragment_MembersInjector;
import com.mg.kode.kodebrowser.ui.settings.passcode.PassCodeActivity;
import com.mg.kode.kodebrowser.ui.settings.passcode.PassCodeActivity_MembersInjector;
import com.mg.kode.kodebrowser.ui.store.SubscriptionExpiredActivity;
import com.mg.kode.kodebrowser.ui.store.SubscriptionExpiredActivity_MembersInjector;
import com.mg.kode.kodebrowser.ui.store.SubscriptionsActivity;
import com.mg.kode.kodebrowser.ui.store.SubscriptionsActivity_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Holds no per-screen state beyond its providers: scoped instances live inside the DoubleCheck
 * wrappers, so two screens injected through the same component instance get the same scoped
 * presenter or interactor, while screens injected through separate components get separate ones.
 */
public final class DaggerActivityComponent implements ActivityComponent {
  /**
   * Source of every app-wide object. The adapter classes at the end of the file and every
   * null-checked call in the inject methods read from it on each use, so whatever caching exists
   * for those objects lives in the ApplicationComponent, not here.
   */
  private final ApplicationComponent applicationComponent;

  /**
   * Passed to each ActivityModule factory in initialize(), and also read directly every time a
   * Browser or Launch presenter is built, to obtain a schedulers provider that is not cached here.
   */
  private final ActivityModule activityModule;

  /**
   * Adapter around the application component's histories repository; both the history interactor
   * factory and the browser interactor factory capture this same provider object.
   */
  private Provider<HistoriesRepository> getHistoriesRepositoryProvider;

  /**
   * Shared input of four interactor factories (history, quick launch, tabs and bookmarks), so all
   * of them ask the application component for the quick launch repository through this one
   * adapter.
   */
  private Provider<QuickLaunchRepository> getQuickLaunchRepositoryProvider;

  /**
   * Unscoped factory: every get() builds a new HistoryInteractor. Screens never read it directly;
   * it is only the delegate of the scoped field below, which is why the history interactor is
   * effectively one per component.
   */
  private Provider<HistoryInteractor> historyInteractorProvider;

  /**
   * Scoped through DoubleCheck, so the first get() runs the module method and every later get()
   * returns that same IHistoryInteractor; each HistoryPresenter built by getHistoryPresenter()
   * therefore shares one interactor.
   */
  private Provider<IHistoryInteractor> provideHistoryInteractorProvider;

  private Provider<QuickLaunchInteractor> quickLaunchInteractorProvider;

  /**
   * Scoped; the quick launch presenter factory reads this one rather than the unscoped interactor
   * factory, so all quick launch presenters in this component share one interactor.
   */
  private Provider<IQuickLaunchInteractor> providesQuickLaunchInteractorProvider;

  /**
   * Adapter used only by the quick launch presenter factory; every other consumer of the
   * preference manager calls applicationComponent.getPreferenceManager() inline instead.
   */
  private Provider<PreferenceManager> getPreferenceManagerProvider;

  /**
   * Unscoped: each get() constructs a new QuickLaunchPresenter from the scoped interactor and the
   * preference manager adapter.
   */
  private Provider<QuickLaunchPresenter<QuickLaunchSectionContract.QuickLaunchView>> quickLaunchPresenterProvider;

  /**
   * Scoped wrapper, so repeated QuickLaunchFragment injections through this component all receive
   * the same presenter object.
   */
  private Provider<QuickLaunchSectionContract.QuickLaunchPresenter<QuickLaunchSectionContract.QuickLaunchView>> provideQuickLaunchPresenterProvider;

  private Provider<SearchEngineInteractor> searchEngineInteractorProvider;

  /**
   * Adapter over the application component's engine repository; both the search engine interactor
   * and the plain search interactor are built from it, but each of those interactors is scoped
   * separately.
   */
  private Provider<SearchRepository> getEngineRepositoryProvider;

  private Provider<ISearchEngineInteractor> providesSearchEngineInteractorProvider;

  private Provider<SearchEngineSettingsPresenter<SearchEngineScreenContract.SearchEngineSettingsView>> searchEngineSettingsPresenterProvider;

  /**
   * Scoped presenter for the search engine settings screen; it wraps a factory that in turn reads
   * the scoped search engine interactor.
   */
  private Provider<SearchEngineScreenContract.SearchEngineSettingsPresenter<SearchEngineScreenContract.SearchEngineSettingsView>> providesSearchEngineSettingsPresenterProvider;

  private Provider<NewsFeedPresenter<NewsFeedSectionContract.NewsFeedView>> newsFeedPresenterProvider;

  /**
   * Scoped news feed presenter; it and the news list presenter below are both built on the same
   * scoped INewsInteractor.
   */
  private Provider<NewsFeedSectionContract.NewsFeedPresenter<NewsFeedSectionContract.NewsFeedView>> provideNewsFeedPresenterProvider;

  private Provider<NewsInteractor> newsInteractorProvider;

  private Provider<NewsRepository> getNewsRepositoryProvider;

  /**
   * Scoped news interactor: the first news presenter to be created triggers its construction, and
   * the other news presenter then receives that same instance.
   */
  private Provider<INewsInteractor> providesNewsInteractorInteractorProvider;

  private Provider<NewsListPresenter<NewsListContract.NewsListView>> newsListPresenterProvider;

  /**
   * Scoped news list presenter injected into each NewsListFragment handled by this component.
   */
  private Provider<NewsListContract.NewsListPresenter<NewsListContract.NewsListView>> provideNewsListPresenterProvider;

  /**
   * Adapter over the tabs repository; captured by both the tabs interactor factory and the browser
   * interactor factory.
   */
  private Provider<TabsRepository> getTabsRepositoryProvider;

  /**
   * Adapter over the bookmarks repository; captured by both the tabs interactor factory and the
   * bookmarks interactor factory.
   */
  private Provider<BookmarksRepository> getBookmarksRepositoryProvider;

  private Provider<TabsInteractor> tabsInteractorProvider;

  /**
   * Scoped tabs interactor shared by every LaunchPresenter and TabsPresenter built in this
   * component.
   */
  private Provider<ITabsInteractor> provideTabsInteractorProvider;

  /**
   * Adapter over the Application object; its only consumer is the Firebase logger module factory.
   */
  private Provider<Application> getApplicationProvider;

  /**
   * Scoped logger: created once from the Application on first use, then handed to every
   * TabsPresenter this component builds.
   */
  private Provider<IFirebaseLogger> provideFirebaseLoggerProvider;

  /**
   * Unscoped browser interactor factory. It is wrapped by the scoped field below for the browser
   * presenter, but the media viewer presenter factory captures this unscoped one directly, so
   * media viewer presenters receive an interactor object separate from the one the browser
   * presenter uses.
   */
  private Provider<BrowserInteractor> browserInteractorProvider;

  private Provider<Context> getContextProvider;

  /**
   * Scoped browser interactor passed into each BrowserPresenter built by getBrowserPresenter().
   */
  private Provider<IBrowserInteractor> provideBrowserInteractorProvider;

  private Provider<ImageViewerPresenter<ImageViewerContract.View>> imageViewerPresenterProvider;

  /**
   * Adapter over the application component's download interactor; both the image viewer presenter
   * factory and the details presenter factory capture it.
   */
  private Provider<IDownloadInteractor> getDownloadInteractorProvider;

  /**
   * Scoped image viewer presenter injected into ImageViewerActivity.
   */
  private Provider<ImageViewerContract.Presenter<ImageViewerContract.View>> provideImageViewerPresenterProvider;

  private Provider<BookmarksPresenter> bookmarksPresenterProvider;

  private Provider<BookmarksInteractor> bookmarksInteractorProvider;

  /**
   * Scoped bookmarks interactor; the bookmarks presenter factory captures this wrapper, so
   * presenters built from it share one interactor.
   */
  private Provider<IBookmarksInteractor> provideBookmarkInteractorProvider;

  /**
   * Scoped bookmarks presenter: every BookmarksActivity injected through this component receives
   * the same instance.
   */
  private Provider<BookmarksContract.Presenter> provideBookmarksPresenterProvider;

  private Provider<KodeDatabase> getKodeDatabaseProvider;

  private Provider<KodefileRepository> getKodefileRepositoryProvider;

  /**
   * Unscoped media viewer interactor factory built from the database and kodefile repository
   * adapters; the media viewer presenter is scoped, so in practice it is asked once per component.
   */
  private Provider<MediaViewerInteractor> mediaViewerInteractorProvider;

  private Provider<ILoadMediaInteractor> getLoadMediaInteractorProvider;

  /**
   * Unscoped factory combining the media viewer interactor, the unscoped browser interactor
   * factory and the load-media adapter into a new MediaViewerPresenter per get().
   */
  private Provider<MediaViewerPresenter> mediaViewerPresenterProvider;

  /**
   * Scoped media viewer presenter injected into MediaViewerActivity.
   */
  private Provider<MediaViewerContract.Presenter> provideMediaViewerPresenterProvider;

  /**
   * Adapter used only by the details presenter factory; activities get the interstitial ad holder
   * through direct application component calls instead.
   */
  private Provider<KodeInterstitialAdHolder> getInterstitialAdHolderProvider;

  private Provider<DetailsPresenter<DetailsContract.DetailsView>> detailsPresenterProvider;

  /**
   * Scoped details presenter for DownloadItemDetailsActivity, built from the download interactor
   * and interstitial ad holder adapters.
   */
  private Provider<DetailsContract.DetailsPresenter<DetailsContract.DetailsView>> provideDetailsPresenterProvider;

  private Provider<SearchInteractor> searchInteractorProvider;

  /**
   * Scoped search interactor built from the engine repository adapter; separate from the search
   * engine interactor even though both read the same repository provider.
   */
  private Provider<ISearchInteractor> provideSearchInteractorProvider;

  private Provider<SearchScreenPresenter<SearchScreenContract.SearchView>> searchScreenPresenterProvider;

  /**
   * Scoped search screen presenter injected into SearchFragment.
   */
  private Provider<SearchScreenContract.SearchPresenter<SearchScreenContract.SearchView>> provideSearchScreenPresenterProvider;

  /**
   * Only reachable through Builder.build(), which has already rejected missing arguments, so both
   * parameters are non-null here.
   */
  private DaggerActivityComponent(ActivityModule activityModuleParam,
      ApplicationComponent applicationComponentParam) {
    // Must be assigned before initialize() runs: the adapter providers created there are given
    // this field, not the parameter, and would capture null if the order were swapped.
    this.applicationComponent = applicationComponentParam;
    this.activityModule = activityModuleParam;
    // Wires every provider field; after this returns all Provider fields are non-null, which the
    // inject methods rely on.
    initialize(activityModuleParam, applicationComponentParam);

  }

  /**
   * Entry point for callers; the returned Builder needs both activityModule(...) and
   * applicationComponent(...) before build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new BrowserPresenter on each call, but its interactor comes from the scoped provider,
   * so presenters built through this component share it. The schedulers provider is obtained from
   * the module anew each call, and a null resource provider from the application component throws
   * NullPointerException with the quoted message.
   */
  private BrowserPresenter getBrowserPresenter() {
    return new BrowserPresenter(provideBrowserInteractorProvider.get(), ActivityModule_ProvideSchedulersProviderFactory.provideSchedulersProvider(activityModule), Preconditions.checkNotNull(applicationComponent.getResourceProvider(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * A new presenter per HistoryActivity injection, wrapped around the single scoped history
   * interactor of this component.
   */
  private HistoryPresenter getHistoryPresenter() {
    return new HistoryPresenter(provideHistoryInteractorProvider.get());
  }

  /**
   * Builds a fresh LaunchPresenter from the quick launch repository, application preferences, the
   * scoped tabs interactor and a schedulers provider; the two application component reads are
   * null-checked and throw NullPointerException if they return null.
   */
  private LaunchPresenter<LaunchScreenContract.LaunchView> getLaunchPresenterOfLaunchView() {
    return LaunchPresenter_Factory.newInstance(Preconditions.checkNotNull(applicationComponent.getQuickLaunchRepository(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.getApplicationPreferences(), "Cannot return null from a non-@Nullable component method"), provideTabsInteractorProvider.get(), ActivityModule_ProvideSchedulersProviderFactory.provideSchedulersProvider(activityModule));
  }

  /**
   * Creates a new click handler per QuickLaunchFragment injection, giving it the application
   * component's OkHttpClient; a null client fails here with NullPointerException.
   */
  private TaboolaClickHandler getTaboolaClickHandler() {
    return new TaboolaClickHandler(Preconditions.checkNotNull(applicationComponent.getOkHttpClient(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Creates a new TabsPresenter per TabsFragment injection from the preference manager, the scoped
   * tabs interactor and the scoped Firebase logger.
   */
  private TabsPresenter getTabsPresenter() {
    return new TabsPresenter(Preconditions.checkNotNull(applicationComponent.getPreferenceManager(), "Cannot return null from a non-@Nullable component method"), provideTabsInteractorProvider.get(), provideFirebaseLoggerProvider.get());
  }

  /**
   * Assignment order matters: each factory's create(...) captures the Provider objects passed to
   * it at that moment, so every provider must be assigned before the line that hands it to another
   * factory. A provider referenced before its assignment would be captured as null and fail only
   * when first resolved.
   */
  private void initialize(final ActivityModule activityModuleParam,
      final ApplicationComponent applicationComponentParam) {
    // Adapters are created with the applicationComponent field, which the constructor has already
    // set; module factories below receive activityModuleParam instead.
    this.getHistoriesRepositoryProvider = new HistoriesRepositoryProvider(applicationComponent);
    this.getQuickLaunchRepositoryProvider = new QuickLaunchRepositoryProvider(applicationComponent);
    // The history interactor factory depends on two adapters that must already exist, which is why
    // both repository adapters are created on the preceding lines.
    this.historyInteractorProvider = HistoryInteractor_Factory.create(getHistoriesRepositoryProvider, getQuickLaunchRepositoryProvider);
    // DoubleCheck.provider wraps the module factory so that the module method runs at most once
    // for this component; later get() calls return the cached interactor.
    this.provideHistoryInteractorProvider = DoubleCheck.provider(ActivityModule_ProvideHistoryInteractorFactory.create(activityModuleParam, historyInteractorProvider));
    this.quickLaunchInteractorProvider = QuickLaunchInteractor_Factory.create(getQuickLaunchRepositoryProvider);
    this.providesQuickLaunchInteractorProvider = DoubleCheck.provider(ActivityModule_ProvidesQuickLaunchInteractorFactory.create(activityModuleParam, quickLaunchInteractorProvider));
    this.getPreferenceManagerProvider = new PreferenceManagerProvider(applicationComponent);
    // Captures the scoped quick launch interactor, not the raw factory from two lines above, so
    // every presenter this factory makes shares one interactor.
    this.quickLaunchPresenterProvider = QuickLaunchPresenter_Factory.create(providesQuickLaunchInteractorProvider, getPreferenceManagerProvider);
    this.provideQuickLaunchPresenterProvider = DoubleCheck.provider(ActivityModule_ProvideQuickLaunchPresenterFactory.create(activityModuleParam, quickLaunchPresenterProvider));
    this.getEngineRepositoryProvider = new EngineRepositoryProvider(applicationComponent);
    // The engine repository adapter created just above is reused later for the search interactor,
    // so it must be created first.
    this.searchEngineInteractorProvider = SearchEngineInteractor_Factory.create(getEngineRepositoryProvider);
    this.providesSearchEngineInteractorProvider = DoubleCheck.provider(ActivityModule_ProvidesSearchEngineInteractorFactory.create(activityModuleParam, searchEngineInteractorProvider));
    this.searchEngineSettingsPresenterProvider = SearchEngineSettingsPresenter_Factory.create(providesSearchEngineInteractorProvider);
    this.providesSearchEngineSettingsPresenterProvider = DoubleCheck.provider(ActivityModule_ProvidesSearchEngineSettingsPresenterFactory.create(activityModuleParam, searchEngineSettingsPresenterProvider));
    this.getNewsRepositoryProvider = new NewsRepositoryProvider(applicationComponent);
    this.newsInteractorProvider = NewsInteractor_Factory.create(getNewsRepositoryProvider);
    this.providesNewsInteractorInteractorProvider = DoubleCheck.provider(ActivityModule_ProvidesNewsInteractorInteractorFactory.create(activityModuleParam, newsInteractorProvider));
    // Both news presenter factories capture the same scoped interactor wrapper; whichever
    // presenter is built first causes the interactor to be constructed.
    this.newsFeedPresenterProvider = NewsFeedPresenter_Factory.create(providesNewsInteractorInteractorProvider);
    this.provideNewsFeedPresenterProvider = DoubleCheck.provider(ActivityModule_ProvideNewsFeedPresenterFactory.create(activityModuleParam, newsFeedPresenterProvider));
    this.newsListPresenterProvider = NewsListPresenter_Factory.create(providesNewsInteractorInteractorProvider);
    this.provideNewsListPresenterProvider = DoubleCheck.provider(ActivityModule_ProvideNewsListPresenterFactory.create(activityModuleParam, newsListPresenterProvider));
    this.getTabsRepositoryProvider = new TabsRepositoryProvider(applicationComponent);
    this.getBookmarksRepositoryProvider = new BookmarksRepositoryProvider(applicationComponent);
    // The tabs interactor needs three repository adapters; the quick launch adapter was created
    // near the top of this method and is reused here rather than duplicated.
    this.tabsInteractorProvider = TabsInteractor_Factory.create(getTabsRepositoryProvider, getBookmarksRepositoryProvider, getQuickLaunchRepositoryProvider);
    this.provideTabsInteractorProvider = DoubleCheck.provider(ActivityModule_ProvideTabsInteractorFactory.create(activityModuleParam, tabsInteractorProvider));
    this.getApplicationProvider = new ApplicationProvider(applicationComponent);
    // The Firebase logger is scoped and depends only on the Application adapter created on the
    // line above.
    this.provideFirebaseLoggerProvider = DoubleCheck.provider(ActivityModule_ProvideFirebaseLoggerFactory.create(activityModuleParam, getApplicationProvider));
    this.getContextProvider = new ContextProvider(applicationComponent);
    // The browser interactor factory reuses the histories adapter from the first line of this
    // method along with the context and tabs adapters.
    this.browserInteractorProvider = BrowserInteractor_Factory.create(getContextProvider, getTabsRepositoryProvider, getHistoriesRepositoryProvider);
    this.provideBrowserInteractorProvider = DoubleCheck.provider(ActivityModule_ProvideBrowserInteractorFactory.create(activityModuleParam, browserInteractorProvider));
    this.getDownloadInteractorProvider = new DownloadInteractorProvider(applicationComponent);
    this.imageViewerPresenterProvider = ImageViewerPresenter_Factory.create(getDownloadInteractorProvider);
    this.provideImageViewerPresenterProvider = DoubleCheck.provider(ActivityModule_ProvideImageViewerPresenterFactory.create(activityModuleParam, imageViewerPresenterProvider));
    this.bookmarksInteractorProvider = BookmarksInteractor_Factory.create(getBookmarksRepositoryProvider, getQuickLaunchRepositoryProvider);
    this.provideBookmarkInteractorProvider = DoubleCheck.provider(ActivityModule_ProvideBookmarkInteractorFactory.create(activityModuleParam, bookmarksInteractorProvider));
    this.bookmarksPresenterProvider = BookmarksPresenter_Factory.create(provideBookmarkInteractorProvider);
    this.provideBookmarksPresenterProvider = DoubleCheck.provider(ActivityModule_ProvideBookmarksPresenterFactory.create(activityModuleParam, bookmarksPresenterProvider));
    this.getKodeDatabaseProvider = new KodeDatabaseProvider(applicationComponent);
    this.getKodefileRepositoryProvider = new KodefileRepositoryProvider(applicationComponent);
    // The database and kodefile repository adapters created on the two preceding lines are the
    // only inputs of the media viewer interactor factory.
    this.mediaViewerInteractorProvider = MediaViewerInteractor_Factory.create(getKodeDatabaseProvider, getKodefileRepositoryProvider);
    this.getLoadMediaInteractorProvider = new LoadMediaInteractorProvider(applicationComponent);
    // Captures the unscoped browserInteractorProvider rather than its scoped wrapper, so the
    // browser interactor this presenter receives is a separate object from the one held by
    // provideBrowserInteractorProvider.
    this.mediaViewerPresenterProvider = MediaViewerPresenter_Factory.create(mediaViewerInteractorProvider, browserInteractorProvider, getLoadMediaInteractorProvider);
    this.provideMediaViewerPresenterProvider = DoubleCheck.provider(ActivityModule_ProvideMediaViewerPresenterFactory.create(activityModuleParam, mediaViewerPresenterProvider));
    this.getInterstitialAdHolderProvider = new InterstitialAdHolderProvider(applicationComponent);
    // The download interactor adapter is shared with the image viewer presenter factory, while the
    // interstitial ad holder adapter created just above has no other consumer.
    this.detailsPresenterProvider = DetailsPresenter_Factory.create(getDownloadInteractorProvider, getInterstitialAdHolderProvider);
    this.provideDetailsPresenterProvider = DoubleCheck.provider(ActivityModule_ProvideDetailsPresenterFactory.create(activityModuleParam, detailsPresenterProvider));
    // Reuses the engine repository adapter created for the search engine interactor; the two
    // interactors are distinct objects with their own scoped wrappers.
    this.searchInteractorProvider = SearchInteractor_Factory.create(getEngineRepositoryProvider);
    this.provideSearchInteractorProvider = DoubleCheck.provider(ActivityModule_ProvideSearchInteractorFactory.create(activityModuleParam, searchInteractorProvider));
    this.searchScreenPresenterProvider = SearchScreenPresenter_Factory.create(provideSearchInteractorProvider);
    // Last assignment; after it every Provider field read by the inject methods is set.
    this.provideSearchScreenPresenterProvider = DoubleCheck.provider(ActivityModule_ProvideSearchScreenPresenterFactory.create(activityModuleParam, searchScreenPresenterProvider));
  }

  /**
   * Sets only the two fields declared by BaseActivity; the return value exists so callers may
   * chain, and the annotation allows it to be ignored.
   */
  @CanIgnoreReturnValue
  private BaseActivity injectBaseActivity(BaseActivity instance) {
    // A null app lock from the application component throws NullPointerException with this message
    // instead of leaving the field unset.
    BaseActivity_MembersInjector.injectAppLock(instance, Preconditions.checkNotNull(applicationComponent.getAppLock(), "Cannot return null from a non-@Nullable component method"));
    BaseActivity_MembersInjector.injectMInterstitialAdHolder(instance, Preconditions.checkNotNull(applicationComponent.getInterstitialAdHolder(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Base-class fields are set first, then the bookmarks screen's own fields, matching the pattern
   * used by every BaseActivity subclass here.
   */
  @CanIgnoreReturnValue
  private BookmarksActivity injectBookmarksActivity(BookmarksActivity instance) {
    BaseActivity_MembersInjector.injectAppLock(instance, Preconditions.checkNotNull(applicationComponent.getAppLock(), "Cannot return null from a non-@Nullable component method"));
    BaseActivity_MembersInjector.injectMInterstitialAdHolder(instance, Preconditions.checkNotNull(applicationComponent.getInterstitialAdHolder(), "Cannot return null from a non-@Nullable component method"));
    // Scoped presenter, so a second BookmarksActivity injected through the same component receives
    // the very same presenter object.
    BookmarksActivity_MembersInjector.injectPresenter(instance, provideBookmarksPresenterProvider.get());
    BookmarksActivity_MembersInjector.injectAnalyticsManager(instance, Preconditions.checkNotNull(applicationComponent.getAnalyticsManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Fragments are not BaseActivity subclasses, so no app lock or interstitial ad holder is set
   * here.
   */
  @CanIgnoreReturnValue
  private BrowserFragment injectBrowserFragment(BrowserFragment instance) {
    // Each injection builds a new BrowserPresenter via getBrowserPresenter(), sharing only the
    // scoped interactor with earlier ones.
    BrowserFragment_MembersInjector.injectPresenter(instance, getBrowserPresenter());
    BrowserFragment_MembersInjector.injectPreferenceManager(instance, Preconditions.checkNotNull(applicationComponent.getPreferenceManager(), "Cannot return null from a non-@Nullable component method"));
    BrowserFragment_MembersInjector.injectAppContext(instance, Preconditions.checkNotNull(applicationComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Besides the base-class fields, the details screen gets the scoped details presenter plus
   * preference and analytics managers read directly from the application component.
   */
  @CanIgnoreReturnValue
  private DownloadItemDetailsActivity injectDownloadItemDetailsActivity(
      DownloadItemDetailsActivity instance) {
    BaseActivity_MembersInjector.injectAppLock(instance, Preconditions.checkNotNull(applicationComponent.getAppLock(), "Cannot return null from a non-@Nullable component method"));
    BaseActivity_MembersInjector.injectMInterstitialAdHolder(instance, Preconditions.checkNotNull(applicationComponent.getInterstitialAdHolder(), "Cannot return null from a non-@Nullable component method"));
    DownloadItemDetailsActivity_MembersInjector.injectPresenter(instance, provideDetailsPresenterProvider.get());
    DownloadItemDetailsActivity_MembersInjector.injectPreferenceManager(instance, Preconditions.checkNotNull(applicationComponent.getPreferenceManager(), "Cannot return null from a non-@Nullable component method"));
    DownloadItemDetailsActivity_MembersInjector.injectAnalyticsManager(instance, Preconditions.checkNotNull(applicationComponent.getAnalyticsManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Files screen receives only the two base-class fields.
   */
  @CanIgnoreReturnValue
  private FilesActivity injectFilesActivity(FilesActivity instance) {
    BaseActivity_MembersInjector.injectAppLock(instance, Preconditions.checkNotNull(applicationComponent.getAppLock(), "Cannot return null from a non-@Nullable component method"));
    BaseActivity_MembersInjector.injectMInterstitialAdHolder(instance, Preconditions.checkNotNull(applicationComponent.getInterstitialAdHolder(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Consent screen gets the base-class fields plus preference and analytics managers, with no
   * presenter.
   */
  @CanIgnoreReturnValue
  private GdprActivity injectGdprActivity(GdprActivity instance) {
    BaseActivity_MembersInjector.injectAppLock(instance, Preconditions.checkNotNull(applicationComponent.getAppLock(), "Cannot return null from a non-@Nullable component method"));
    BaseActivity_MembersInjector.injectMInterstitialAdHolder(instance, Preconditions.checkNotNull(applicationComponent.getInterstitialAdHolder(), "Cannot return null from a non-@Nullable component method"));
    GdprActivity_MembersInjector.injectPreferenceManager(instance, Preconditions.checkNotNull(applicationComponent.getPreferenceManager(), "Cannot return null from a non-@Nullable component method"));
    GdprActivity_MembersInjector.injectAnalyticsManager(instance, Preconditions.checkNotNull(applicationComponent.getAnalyticsManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  @CanIgnoreReturnValue
  private GdprKodeActivity injectGdprKodeActivity(GdprKodeActivity instance) {
    BaseActivity_MembersInjector.injectAppLock(instance, Preconditions.checkNotNull(applicationComponent.getAppLock(), "Cannot return null from a non-@Nullable component method"));
    BaseActivity_MembersInjector.injectMInterstitialAdHolder(instance, Preconditions.checkNotNull(applicationComponent.getInterstitialAdHolder(), "Cannot return null from a non-@Nullable component method"));
    GdprKodeActivity_MembersInjector.injectAnalyticsManager(instance, Preconditions.checkNotNull(applicationComponent.getAnalyticsManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Only the presenter is added beyond the base-class fields.
   */
  @CanIgnoreReturnValue
  private HistoryActivity injectHistoryActivity(HistoryActivity instance) {
    BaseActivity_MembersInjector.injectAppLock(instance, Preconditions.checkNotNull(applicationComponent.getAppLock(), "Cannot return null from a non-@Nullable component method"));
    BaseActivity_MembersInjector.injectMInterstitialAdHolder(instance, Preconditions.checkNotNull(applicationComponent.getInterstitialAdHolder(), "Cannot return null from a non-@Nullable component method"));
    // A new HistoryPresenter per injection, all sharing the component's scoped history interactor.
    HistoryActivity_MembersInjector.injectMPresenter(instance, getHistoryPresenter());
    return instance;
  }

  /**
   * Sets both the BaseActivity fields and HomeActivity's own fields; the interstitial ad holder is
   * requested twice, once for each class's field.
   */
  @CanIgnoreReturnValue
  private HomeActivity injectHomeActivity(HomeActivity instance) {
    BaseActivity_MembersInjector.injectAppLock(instance, Preconditions.checkNotNull(applicationComponent.getAppLock(), "Cannot return null from a non-@Nullable component method"));
    BaseActivity_MembersInjector.injectMInterstitialAdHolder(instance, Preconditions.checkNotNull(applicationComponent.getInterstitialAdHolder(), "Cannot return null from a non-@Nullable component method"));
    // HomePresenter is created with its no-argument constructor for each injection and is not
    // shared or scoped.
    HomeActivity_MembersInjector.injectMPresenter(instance, new HomePresenter());
    HomeActivity_MembersInjector.injectSharedPreferences(instance, Preconditions.checkNotNull(applicationComponent.getApplicationPreferences(), "Cannot return null from a non-@Nullable component method"));
    // HomeActivity's own interstitial holder field, separate from the BaseActivity one set above;
    // both come from separate getInterstitialAdHolder() calls, so whether they are the same object
    // depends on the application component.
    HomeActivity_MembersInjector.injectMInterstitialAdHolder(instance, Preconditions.checkNotNull(applicationComponent.getInterstitialAdHolder(), "Cannot return null from a non-@Nullable component method"));
    HomeActivity_MembersInjector.injectPreferenceManager(instance, Preconditions.checkNotNull(applicationComponent.getPreferenceManager(), "Cannot return null from a non-@Nullable component method"));
    HomeActivity_MembersInjector.injectGoogleAnalytics(instance, Preconditions.checkNotNull(applicationComponent.getGoogleAnalytics(), "Cannot return null from a non-@Nullable component method"));
    // A new DeepLinkHelper with no dependencies is created per injection.
    HomeActivity_MembersInjector.injectDeepLinkHelper(instance, new DeepLinkHelper());
    return instance;
  }

  @CanIgnoreReturnValue
  private ImageViewerActivity injectImageViewerActivity(ImageViewerActivity instance) {
    BaseActivity_MembersInjector.injectAppLock(instance, Preconditions.checkNotNull(applicationComponent.getAppLock(), "Cannot return null from a non-@Nullable component method"));
    BaseActivity_MembersInjector.injectMInterstitialAdHolder(instance, Preconditions.checkNotNull(applicationComponent.getInterstitialAdHolder(), "Cannot return null from a non-@Nullable component method"));
    ImageViewerActivity_MembersInjector.injectPresenter(instance, provideImageViewerPresenterProvider.get());
    return instance;
  }

  /**
   * LaunchActivity gets the base-class fields, its own interstitial holder field, a freshly built
   * LaunchPresenter and several app-wide objects.
   */
  @CanIgnoreReturnValue
  private LaunchActivity injectLaunchActivity(LaunchActivity instance) {
    BaseActivity_MembersInjector.injectAppLock(instance, Preconditions.checkNotNull(applicationComponent.getAppLock(), "Cannot return null from a non-@Nullable component method"));
    BaseActivity_MembersInjector.injectMInterstitialAdHolder(instance, Preconditions.checkNotNull(applicationComponent.getInterstitialAdHolder(), "Cannot return null from a non-@Nullable component method"));
    LaunchActivity_MembersInjector.injectMInterstitialAdHolder(instance, Preconditions.checkNotNull(applicationComponent.getInterstitialAdHolder(), "Cannot return null from a non-@Nullable component method"));
    // Each injection builds a new LaunchPresenter; only its tabs interactor is shared across
    // injections through this component.
    LaunchActivity_MembersInjector.injectMPresenter(instance, getLaunchPresenterOfLaunchView());
    LaunchActivity_MembersInjector.injectSharedPreferences(instance, Preconditions.checkNotNull(applicationComponent.getApplicationPreferences(), "Cannot return null from a non-@Nullable component method"));
    LaunchActivity_MembersInjector.injectDownloadInteractor(instance, Preconditions.checkNotNull(applicationComponent.getDownloadInteractor(), "Cannot return null from a non-@Nullable component method"));
    LaunchActivity_MembersInjector.injectPreferenceManager(instance, Preconditions.checkNotNull(applicationComponent.getPreferenceManager(), "Cannot return null from a non-@Nullable component method"));
    // As in injectHomeActivity, a new DeepLinkHelper per injection.
    LaunchActivity_MembersInjector.injectDeepLinkHelper(instance, new DeepLinkHelper());
    return instance;
  }

  /**
   * MediaViewerActivity receives both the scoped presenter and, separately, the database and
   * load-media interactor read straight from the application component.
   */
  @CanIgnoreReturnValue
  private MediaViewerActivity injectMediaViewerActivity(MediaViewerActivity instance) {
    BaseActivity_MembersInjector.injectAppLock(instance, Preconditions.checkNotNull(applicationComponent.getAppLock(), "Cannot return null from a non-@Nullable component method"));
    BaseActivity_MembersInjector.injectMInterstitialAdHolder(instance, Preconditions.checkNotNull(applicationComponent.getInterstitialAdHolder(), "Cannot return null from a non-@Nullable component method"));
    MediaViewerActivity_MembersInjector.injectMPresenter(instance, provideMediaViewerPresenterProvider.get());
    MediaViewerActivity_MembersInjector.injectPreferenceManager(instance, Preconditions.checkNotNull(applicationComponent.getPreferenceManager(), "Cannot return null from a non-@Nullable component method"));
    // Subclass-declared interstitial holder field, distinct from the BaseActivity field set two
    // lines earlier.
    MediaViewerActivity_MembersInjector.injectMInterstitialAdHolder(instance, Preconditions.checkNotNull(applicationComponent.getInterstitialAdHolder(), "Cannot return null from a non-@Nullable component method"));
    MediaViewerActivity_MembersInjector.injectAppDb(instance, Preconditions.checkNotNull(applicationComponent.getKodeDatabase(), "Cannot return null from a non-@Nullable component method"));
    // This load-media interactor comes from a direct application component call, while the
    // presenter above obtained its own through the adapter provider.
    MediaViewerActivity_MembersInjector.injectInteractor(instance, Preconditions.checkNotNull(applicationComponent.getLoadMediaInteractor(), "Cannot return null from a non-@Nullable component method"));
    MediaViewerActivity_MembersInjector.injectSharedPreferences(instance, Preconditions.checkNotNull(applicationComponent.getApplicationPreferences(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Only the presenter is injected; being scoped, it is the same object for every
   * NewsFeedHolderFragment handled by this component.
   */
  @CanIgnoreReturnValue
  private NewsFeedHolderFragment injectNewsFeedHolderFragment(NewsFeedHolderFragment instance) {
    NewsFeedHolderFragment_MembersInjector.injectMPresenter(instance, provideNewsFeedPresenterProvider.get());
    return instance;
  }

  /**
   * Scoped presenter shared by every NewsListFragment injected through this component; it uses the
   * same news interactor as the news feed presenter.
   */
  @CanIgnoreReturnValue
  private NewsListFragment injectNewsListFragment(NewsListFragment instance) {
    NewsListFragment_MembersInjector.injectMPresenter(instance, provideNewsListPresenterProvider.get());
    return instance;
  }

  /**
   * Pass code screen sets the interstitial holder into both the BaseActivity field and its own
   * field, then adds a resource provider.
   */
  @CanIgnoreReturnValue
  private PassCodeActivity injectPassCodeActivity(PassCodeActivity instance) {
    BaseActivity_MembersInjector.injectAppLock(instance, Preconditions.checkNotNull(applicationComponent.getAppLock(), "Cannot return null from a non-@Nullable component method"));
    BaseActivity_MembersInjector.injectMInterstitialAdHolder(instance, Preconditions.checkNotNull(applicationComponent.getInterstitialAdHolder(), "Cannot return null from a non-@Nullable component method"));
    PassCodeActivity_MembersInjector.injectInterstitialAdHolder(instance, Preconditions.checkNotNull(applicationComponent.getInterstitialAdHolder(), "Cannot return null from a non-@Nullable component method"));
    PassCodeActivity_MembersInjector.injectResourceProvider(instance, Preconditions.checkNotNull(applicationComponent.getResourceProvider(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The presenter is scoped while the click handler is rebuilt for each injection.
   */
  @CanIgnoreReturnValue
  private QuickLaunchFragment injectQuickLaunchFragment(QuickLaunchFragment instance) {
    // Same QuickLaunchPresenter instance for every QuickLaunchFragment injected through this
    // component.
    QuickLaunchFragment_MembersInjector.injectPresenter(instance, provideQuickLaunchPresenterProvider.get());
    QuickLaunchFragment_MembersInjector.injectTaboolaClickHandler(instance, getTaboolaClickHandler());
    QuickLaunchFragment_MembersInjector.injectPreferenceManager(instance, Preconditions.checkNotNull(applicationComponent.getPreferenceManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Rate-us screen adds preference and analytics managers to the base-class fields, with no
   * presenter.
   */
  @CanIgnoreReturnValue
  private RateUsActivity injectRateUsActivity(RateUsActivity instance) {
    BaseActivity_MembersInjector.injectAppLock(instance, Preconditions.checkNotNull(applicationComponent.getAppLock(), "Cannot return null from a non-@Nullable component method"));
    BaseActivity_MembersInjector.injectMInterstitialAdHolder(instance, Preconditions.checkNotNull(applicationComponent.getInterstitialAdHolder(), "Cannot return null from a non-@Nullable component method"));
    RateUsActivity_MembersInjector.injectPreferenceManager(instance, Preconditions.checkNotNull(applicationComponent.getPreferenceManager(), "Cannot return null from a non-@Nullable component method"));
    RateUsActivity_MembersInjector.injectAnalyticsManager(instance, Preconditions.checkNotNull(applicationComponent.getAnalyticsManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Adds the scoped search engine settings presenter to the base-class fields.
   */
  @CanIgnoreReturnValue
  private SearchEngineSettingsActivity injectSearchEngineSettingsActivity(
      SearchEngineSettingsActivity instance) {
    BaseActivity_MembersInjector.injectAppLock(instance, Preconditions.checkNotNull(applicationComponent.getAppLock(), "Cannot return null from a non-@Nullable component method"));
    BaseActivity_MembersInjector.injectMInterstitialAdHolder(instance, Preconditions.checkNotNull(applicationComponent.getInterstitialAdHolder(), "Cannot return null from a non-@Nullable component method"));
    SearchEngineSettingsActivity_MembersInjector.injectMPresenter(instance, providesSearchEngineSettingsPresenterProvider.get());
    return instance;
  }

  /**
   * Only the scoped search screen presenter is injected.
   */
  @CanIgnoreReturnValue
  private SearchFragment injectSearchFragment(SearchFragment instance) {
    SearchFragment_MembersInjector.injectMPresenter(instance, provideSearchScreenPresenterProvider.get());
    return instance;
  }

  /**
   * No presenter: the settings fragment receives preferences, the histories repository, the
   * preference manager and two analytics objects directly from the application component, each
   * null-checked.
   */
  @CanIgnoreReturnValue
  private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
    SettingsFragment_MembersInjector.injectMSharedPrefs(instance, Preconditions.checkNotNull(applicationComponent.getApplicationPreferences(), "Cannot return null from a non-@Nullable component method"));
    SettingsFragment_MembersInjector.injectHistoriesRepository(instance, Preconditions.checkNotNull(applicationComponent.getHistoriesRepository(), "Cannot return null from a non-@Nullable component method"));
    SettingsFragment_MembersInjector.injectAppPrefManager(instance, Preconditions.checkNotNull(applicationComponent.getPreferenceManager(), "Cannot return null from a non-@Nullable component method"));
    SettingsFragment_MembersInjector.injectAnalyticsManager(instance, Preconditions.checkNotNull(applicationComponent.getAnalyticsManager(), "Cannot return null from a non-@Nullable component method"));
    SettingsFragment_MembersInjector.injectGetGoogleAnalytics(instance, Preconditions.checkNotNull(applicationComponent.getGoogleAnalytics(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Adds only the preference manager to the base-class fields.
   */
  @CanIgnoreReturnValue
  private SubscriptionExpiredActivity injectSubscriptionExpiredActivity(
      SubscriptionExpiredActivity instance) {
    BaseActivity_MembersInjector.injectAppLock(instance, Preconditions.checkNotNull(applicationComponent.getAppLock(), "Cannot return null from a non-@Nullable component method"));
    BaseActivity_MembersInjector.injectMInterstitialAdHolder(instance, Preconditions.checkNotNull(applicationComponent.getInterstitialAdHolder(), "Cannot return null from a non-@Nullable component method"));
    SubscriptionExpiredActivity_MembersInjector.injectPreferenceManager(instance, Preconditions.checkNotNull(applicationComponent.getPreferenceManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Adds preference and analytics managers to the base-class fields.
   */
  @CanIgnoreReturnValue
  private SubscriptionsActivity injectSubscriptionsActivity(SubscriptionsActivity instance) {
    BaseActivity_MembersInjector.injectAppLock(instance, Preconditions.checkNotNull(applicationComponent.getAppLock(), "Cannot return null from a non-@Nullable component method"));
    BaseActivity_MembersInjector.injectMInterstitialAdHolder(instance, Preconditions.checkNotNull(applicationComponent.getInterstitialAdHolder(), "Cannot return null from a non-@Nullable component method"));
    SubscriptionsActivity_MembersInjector.injectPreferenceManager(instance, Preconditions.checkNotNull(applicationComponent.getPreferenceManager(), "Cannot return null from a non-@Nullable component method"));
    SubscriptionsActivity_MembersInjector.injectAnalyticsManager(instance, Preconditions.checkNotNull(applicationComponent.getAnalyticsManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Each injection builds a new TabsPresenter, sharing the scoped tabs interactor and Firebase
   * logger with earlier ones.
   */
  @CanIgnoreReturnValue
  private TabsFragment injectTabsFragment(TabsFragment instance) {
    TabsFragment_MembersInjector.injectPresenter(instance, getTabsPresenter());
    TabsFragment_MembersInjector.injectPreferenceManager(instance, Preconditions.checkNotNull(applicationComponent.getPreferenceManager(), "Cannot return null from a non-@Nullable component method"));
    TabsFragment_MembersInjector.injectAnalyticsManager(instance, Preconditions.checkNotNull(applicationComponent.getAnalyticsManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The video player fragment only receives the analytics manager.
   */
  @CanIgnoreReturnValue
  private VideoPlayerFragment injectVideoPlayerFragment(VideoPlayerFragment instance) {
    VideoPlayerFragment_MembersInjector.injectAnalyticsManager(instance, Preconditions.checkNotNull(applicationComponent.getAnalyticsManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Java picks the overload from the argument's static type, so a subclass passed as a
   * BaseActivity reference lands here and gets only the two base-class fields, not its own.
   */
  @Override
  public void inject(BaseActivity baseActivity) {
    injectBaseActivity(baseActivity);
  }

  @Override
  public void inject(BrowserFragment fragment) {
    injectBrowserFragment(fragment);
  }

  @Override
  public void inject(TabsFragment fragment) {
    injectTabsFragment(fragment);
  }

  @Override
  public void inject(FilesActivity filesActivity) {
    injectFilesActivity(filesActivity);
  }

  @Override
  public void inject(NewsListFragment newsListFragment) {
    injectNewsListFragment(newsListFragment);
  }

  @Override
  public void inject(VideoPlayerFragment videoPlayerFragment) {
    injectVideoPlayerFragment(videoPlayerFragment);
  }

  @Override
  public void inject(BookmarksActivity bookmarksActivity) {
    injectBookmarksActivity(bookmarksActivity);
  }

  @Override
  public void inject(ImageViewerActivity imageViewerActivity) {
    injectImageViewerActivity(imageViewerActivity);
  }

  @Override
  public void inject(QuickLaunchFragment quickLaunchFragment) {
    injectQuickLaunchFragment(quickLaunchFragment);
  }

  @Override
  public void inject(SearchEngineSettingsActivity searchEngineSettingsActivity) {
    injectSearchEngineSettingsActivity(searchEngineSettingsActivity);
  }

  @Override
  public void inject(NewsFeedHolderFragment newsFeedHolderFragment) {
    injectNewsFeedHolderFragment(newsFeedHolderFragment);
  }

  @Override
  public void inject(DownloadItemDetailsActivity downloadItemDetailsActivity) {
    injectDownloadItemDetailsActivity(downloadItemDetailsActivity);
  }

  @Override
  public void inject(SearchFragment searchFragment) {
    injectSearchFragment(searchFragment);
  }

  /**
   * Does nothing: a SearchBar passed here keeps its fields unset.
   */
  @Override
  public void inject(SearchBar searchBar) {

  }

  /**
   * Also a no-op; no field of SearchEngineFragment is set by this component.
   */
  @Override
  public void inject(SearchEngineFragment searchEngineFragment) {

  }

  @Override
  public void inject(SettingsFragment settingsFragment) {
    injectSettingsFragment(settingsFragment);
  }

  @Override
  public void inject(HistoryActivity historyActivity) {
    injectHistoryActivity(historyActivity);
  }

  @Override
  public void inject(HomeActivity homeActivity) {
    injectHomeActivity(homeActivity);
  }

  @Override
  public void inject(MediaViewerActivity mediaViewerActivity) {
    injectMediaViewerActivity(mediaViewerActivity);
  }

  @Override
  public void inject(LaunchActivity launchActivity) {
    injectLaunchActivity(launchActivity);
  }

  @Override
  public void inject(RateUsActivity rateUsActivity) {
    injectRateUsActivity(rateUsActivity);
  }

  @Override
  public void inject(PassCodeActivity passCodeActivity) {
    injectPassCodeActivity(passCodeActivity);
  }

  @Override
  public void inject(SubscriptionsActivity subscriptionsActivity) {
    injectSubscriptionsActivity(subscriptionsActivity);
  }

  @Override
  public void inject(SubscriptionExpiredActivity subscriptionExpiredActivity) {
    injectSubscriptionExpiredActivity(subscriptionExpiredActivity);
  }

  @Override
  public void inject(GdprActivity gdprActivity) {
    injectGdprActivity(gdprActivity);
  }

  @Override
  public void inject(GdprKodeActivity gdprKodeActivity) {
    injectGdprKodeActivity(gdprKodeActivity);
  }

  /**
   * Collects the two required inputs; calling a setter twice keeps the last value, and the
   * ActivityComponent is only created by build().
   */
  public static final class Builder {
    private ActivityModule activityModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    /**
     * Rejects null at once with NullPointerException, so a missing module is caught when it is set
     * rather than at first use.
     */
    public Builder activityModule(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    /**
     * Same null rejection as activityModule(...); the component stored here backs every adapter
     * provider.
     */
    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }

    /**
     * Validates and constructs in one step; each call returns a new, independent component with
     * its own scoped instances.
     */
    public ActivityComponent build() {
      // Throws IllegalStateException naming ActivityModule if activityModule(...) was never
      // called.
      Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
      // Same check for the application component, so a built component always holds both
      // dependencies.
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new DaggerActivityComponent(activityModule, applicationComponent);
    }
  }

  /**
   * Adapter that turns one application component getter into a Provider so the factories in
   * initialize() can capture it; it caches nothing and asks the application component again on
   * every get().
   */
  private static class HistoriesRepositoryProvider implements Provider<HistoriesRepository> {
    private final ApplicationComponent applicationComponent;

    HistoriesRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public HistoriesRepository get() {
      // A null repository from the application component becomes a NullPointerException here, at
      // the moment a factory first resolves it, not when this adapter is created.
      return Preconditions.checkNotNull(applicationComponent.getHistoriesRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same adapter shape; this one is captured by four interactor factories, so each of their get()
   * calls reaches the application component through it.
   */
  private static class QuickLaunchRepositoryProvider implements Provider<QuickLaunchRepository> {
    private final ApplicationComponent applicationComponent;

    QuickLaunchRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public QuickLaunchRepository get() {
      return Preconditions.checkNotNull(applicationComponent.getQuickLaunchRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Adapter used only by the quick launch presenter factory.
   */
  private static class PreferenceManagerProvider implements Provider<PreferenceManager> {
    private final ApplicationComponent applicationComponent;

    PreferenceManagerProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public PreferenceManager get() {
      return Preconditions.checkNotNull(applicationComponent.getPreferenceManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Adapter captured by both the search engine interactor factory and the search interactor
   * factory.
   */
  private static class EngineRepositoryProvider implements Provider<SearchRepository> {
    private final ApplicationComponent applicationComponent;

    EngineRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public SearchRepository get() {
      return Preconditions.checkNotNull(applicationComponent.getEngineRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Adapter feeding the news interactor factory, whose result is scoped.
   */
  private static class NewsRepositoryProvider implements Provider<NewsRepository> {
    private final ApplicationComponent applicationComponent;

    NewsRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public NewsRepository get() {
      return Preconditions.checkNotNull(applicationComponent.getNewsRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Adapter captured by the tabs and browser interactor factories.
   */
  private static class TabsRepositoryProvider implements Provider<TabsRepository> {
    private final ApplicationComponent applicationComponent;

    TabsRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public TabsRepository get() {
      return Preconditions.checkNotNull(applicationComponent.getTabsRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Adapter captured by the tabs and bookmarks interactor factories.
   */
  private static class BookmarksRepositoryProvider implements Provider<BookmarksRepository> {
    private final ApplicationComponent applicationComponent;

    BookmarksRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public BookmarksRepository get() {
      return Preconditions.checkNotNull(applicationComponent.getBookmarksRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Adapter whose only consumer is the scoped Firebase logger provider, so it is typically
   * resolved once per component.
   */
  private static class ApplicationProvider implements Provider<Application> {
    private final ApplicationComponent applicationComponent;

    ApplicationProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Application get() {
      return Preconditions.checkNotNull(applicationComponent.getApplication(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Adapter supplying the Context to the browser interactor factory; BrowserFragment's app context
   * is instead read directly in its inject method.
   */
  private static class ContextProvider implements Provider<Context> {
    private final ApplicationComponent applicationComponent;

    ContextProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Context get() {
      return Preconditions.checkNotNull(applicationComponent.getContext(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Adapter shared by the image viewer and details presenter factories; LaunchActivity gets its
   * download interactor from a direct call instead.
   */
  private static class DownloadInteractorProvider implements Provider<IDownloadInteractor> {
    private final ApplicationComponent applicationComponent;

    DownloadInteractorProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public IDownloadInteractor get() {
      return Preconditions.checkNotNull(applicationComponent.getDownloadInteractor(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Adapter used by the media viewer interactor factory; MediaViewerActivity's database field is
   * filled by a direct call.
   */
  private static class KodeDatabaseProvider implements Provider<KodeDatabase> {
    private final ApplicationComponent applicationComponent;

    KodeDatabaseProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public KodeDatabase get() {
      return Preconditions.checkNotNull(applicationComponent.getKodeDatabase(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Adapter whose only consumer is the media viewer interactor factory.
   */
  private static class KodefileRepositoryProvider implements Provider<KodefileRepository> {
    private final ApplicationComponent applicationComponent;

    KodefileRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public KodefileRepository get() {
      return Preconditions.checkNotNull(applicationComponent.getKodefileRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Adapter captured by the media viewer presenter factory; each get() asks the application
   * component again.
   */
  private static class LoadMediaInteractorProvider implements Provider<ILoadMediaInteractor> {
    private final ApplicationComponent applicationComponent;

    LoadMediaInteractorProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public ILoadMediaInteractor get() {
      return Preconditions.checkNotNull(applicationComponent.getLoadMediaInteractor(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Adapter used only by the details presenter factory; each get() requests the holder from the
   * application component anew.
   */
  private static class InterstitialAdHolderProvider implements Provider<KodeInterstitialAdHolder> {
    private final ApplicationComponent applicationComponent;

    InterstitialAdHolderProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public KodeInterstitialAdHolder get() {
      return Preconditions.checkNotNull(applicationComponent.getInterstitialAdHolder(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
