/*
 * Implements ApplicationComponent by building a graph of Provider objects once, in initialize, and
 * serving each getter from that graph. Builder requires an ApplicationModule, and the constructor
 * stores it before wiring providers in dependency order. Most providers are wrapped in
 * DoubleCheck, so the first get() creates the object and later calls return the same one. Getters
 * that skip the graph call the module's provide methods directly, or build a fresh
 * PreferenceManager or DefaultNewsRepository on every call. Repository getters pass a cached
 * default implementation through a module method that returns the interface type.
 */
package com.mg.kode.kodebrowser.di.components;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.mg.kode.kodebrowser.data.BookmarksRepository;
import com.mg.kode.kodebrowser.data.DefaultBookmarksRepository;
import com.mg.kode.kodebrowser.data.DefaultBookmarksRepository_Factory;
import com.mg.kode.kodebrowser.data.DefaultHistoriesRepository;
import com.mg.kode.kodebrowser.data.DefaultHistoriesRepository_Factory;
import com.mg.kode.kodebrowser.data.DefaultNewsRepository;
import com.mg.kode.kodebrowser.data.DefaultQuickLaunchRepository;
import com.mg.kode.kodebrowser.data.DefaultQuickLaunchRepository_Factory;
import com.mg.kode.kodebrowser.data.DefaultSearchRepository;
import com.mg.kode.kodebrowser.data.DefaultSearchRepository_Factory;
import com.mg.kode.kodebrowser.data.DefaultTabsRepository;
import com.mg.kode.kodebrowser.data.DefaultTabsRepository_Factory;
import com.mg.kode.kodebrowser.data.HistoriesRepository;
import com.mg.kode.kodebrowser.data.KodefileRepository;
import com.mg.kode.kodebrowser.data.NewsRepository;
import com.mg.kode.kodebrowser.data.QuickLaunchRepository;
import com.mg.kode.kodebrowser.data.SearchRepository;
import com.mg.kode.kodebrowser.data.TabsRepository;
import com.mg.kode.kodebrowser.data.local.KodeDatabase;
import com.mg.kode.kodebrowser.data.local.PreferenceManager;
import com.mg.kode.kodebrowser.data.local.PreferenceManager_Factory;
import com.mg.kode.kodebrowser.data.network.CcpaApi;
import com.mg.kode.kodebrowser.data.network.GoogleAPI;
import com.mg.kode.kodebrowser.data.network.SearchEnginesApi;
import com.mg.kode.kodebrowser.data.network.SiteManifestApi;
import com.mg.kode.kodebrowser.di.modules.ApplicationModule;
import com.mg.kode.kodebrowser.di.modules.ApplicationModule_ProveideDownlodInteractorImplFactory;
import com.mg.kode.kodebrowser.di.modules.ApplicationModule_ProvideAnalyticsManagerFactory;
import com.mg.kode.kodebrowser.di.modules.ApplicationModule_ProvideAppLockFactory;
import com.mg.kode.kodebrowser.di.modules.ApplicationModule_ProvideApplicationFactory;
import com.mg.kode.kodebrowser.di.modules.ApplicationModule_ProvideBookmarksRepositoryFactory;
import com.mg.kode.kodebrowser.di.modules.ApplicationModule_ProvideCcpaConfigApiFactory;
import com.mg.kode.kodebrowser.di.modules.ApplicationModule_ProvideContextFactory;
import com.mg.kode.kodebrowser.di.modules.ApplicationModule_ProvideDatabaseFactory;
import com.mg.kode.kodebrowser.di.modules.ApplicationModule_ProvideDownloadInteractorFactory;
import com.mg.kode.kodebrowser.di.modules.ApplicationModule_ProvideFinishedFilesInteractorFactory;
import com.mg.kode.kodebrowser.di.modules.ApplicationModule_ProvideFinishedFilesInteractorImplFactory;
import com.mg.kode.kodebrowser.di.modules.ApplicationModule_ProvideGoogleAnalyticsTrackerFactory;
import com.mg.kode.kodebrowser.di.modules.ApplicationModule_ProvideHistoriesRepositoryFactory;
import com.mg.kode.kodebrowser.di.modules.ApplicationModule_ProvideInterstitialAdHolderFactory;
import com.mg.kode.kodebrowser.di.modules.ApplicationModule_ProvideKodefileRepositoryFactory;
import com.mg.kode.kodebrowser.di.modules.ApplicationModule_ProvideNewsRepositoryFactory;
import com.mg.kode.kodebrowser.di.modules.ApplicationModule_ProvideOkHttpClientFactory;
import com.mg.kode.kodebrowser.di.modules.ApplicationModule_ProvideQuickLaunchRepositoryFactory;
import com.mg.kode.kodebrowser.di.modules.ApplicationModule_ProvideResourceProviderFactory;
import com.mg.kode.kodebrowser.di.modules.ApplicationModule_ProvideRestAPIFactory;
import com.mg.kode.kodebrowser.di.modules.ApplicationModule_ProvideSearchEngineRepositoryFactory;
import com.mg.kode.kodebrowser.di.modules.ApplicationModule_ProvideSearchEnginesApiFactory;
import com.mg.kode.kodebrowser.di.modules.ApplicationModule_ProvideSharedPreferencesFactory;
import com.mg.kode.kodebrowser.di.modules.ApplicationModule_ProvideSiteManifestApiFactory;
import com.mg.kode.kodebrowser.di.modules.ApplicationModule_ProvideTabsRepositoryFactory;
import com.mg.kode.kodebrowser.di.modules.ApplicationModule_ProvidesGoogleAnalyticsFactory;
import com.mg.kode.kodebrowser.interstitialads.KodeInterstitialAdHolder;
import com.mg.kode.kodebrowser.managers.AnalyticsManager;
import com.mg.kode.kodebrowser.managers.AppLock;
import com.mg.kode.kodebrowser.managers.ResourceProvider;
import com.mg.kode.kodebrowser.ui.file_system.ILoadMediaInteractor;
import com.mg.kode.kodebrowser.ui.file_system.LoadMediaInteractor;
import com.mg.kode.kodebrowser.ui.files.DownloadInteractor;
import com.mg.kode.kodebrowser.ui.files.IDownloadInteractor;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * The raw Provider and factory types used in the wiring need these warnings suppressed.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerApplicationComponent implements ApplicationComponent {
  // Not wrapped in DoubleCheck, so each get() calls the module's provideContext again; whether
  // that returns one object is up to the module.
  private Provider<Context> provideContextProvider;

  // Unscoped like the context provider; each get() asks the module again.
  private Provider<SharedPreferences> provideSharedPreferencesProvider;

  // Unscoped: every get() constructs a new PreferenceManager from the context and shared
  // preferences, so each object that receives one at creation time holds its own.
  private Provider<PreferenceManager> preferenceManagerProvider;

  private Provider<AppLock> provideAppLockProvider;

  private Provider<KodeDatabase> provideDatabaseProvider;

  private Provider<Tracker> provideGoogleAnalyticsTrackerProvider;

  private Provider<GoogleAnalytics> providesGoogleAnalyticsProvider;

  private Provider<AnalyticsManager> provideAnalyticsManagerProvider;

  private Provider<DefaultQuickLaunchRepository> defaultQuickLaunchRepositoryProvider;

  private Provider<GoogleAPI> provideRestAPIProvider;

  private Provider<DefaultSearchRepository> defaultSearchRepositoryProvider;

  private Provider<DefaultTabsRepository> defaultTabsRepositoryProvider;

  private Provider<DefaultBookmarksRepository> defaultBookmarksRepositoryProvider;

  private Provider<DefaultHistoriesRepository> defaultHistoriesRepositoryProvider;

  // Exposed interface binding; it wraps the implementation provider declared next and caches
  // whatever the module returns for it.
  private Provider<IDownloadInteractor> provideDownloadInteractorProvider;

  private Provider<DownloadInteractor> proveideDownlodInteractorImplProvider;

  // Despite the field name, this holds the ILoadMediaInteractor binding; the next field holds its
  // LoadMediaInteractor implementation.
  private Provider<ILoadMediaInteractor> provideFinishedFilesInteractorProvider;

  private Provider<LoadMediaInteractor> provideFinishedFilesInteractorImplProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<SearchEnginesApi> provideSearchEnginesApiProvider;

  private Provider<SiteManifestApi> provideSiteManifestApiProvider;

  private Provider<CcpaApi> provideCcpaConfigApiProvider;

  private Provider<KodeInterstitialAdHolder> provideInterstitialAdHolderProvider;

  private Provider<ResourceProvider> provideResourceProvider;

  private Provider<KodefileRepository> provideKodefileRepositoryProvider;

  // Kept so getters can call the module's provide methods directly without going through a
  // Provider.
  private final ApplicationModule applicationModule;

  // Private, so instances come only from Builder.build(), which has already checked that the
  // module is non-null.
  private DaggerApplicationComponent(ApplicationModule applicationModuleParam) {
    this.applicationModule = applicationModuleParam;
    initialize(applicationModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  // Order matters: each factory's create call captures the current value of the provider fields it
  // is given. A field that is not yet assigned would be captured as null, and the first get() on
  // that chain would fail. For example, provideContextProvider must be set before
  // PreferenceManager_Factory is created.
  @SuppressWarnings("unchecked")
  private void initialize(final ApplicationModule applicationModuleParam) {
    this.provideContextProvider =
        ApplicationModule_ProvideContextFactory.create(applicationModuleParam);
    this.provideSharedPreferencesProvider =
        ApplicationModule_ProvideSharedPreferencesFactory.create(applicationModuleParam);
    this.preferenceManagerProvider =
        PreferenceManager_Factory.create(provideContextProvider, provideSharedPreferencesProvider);
    // DoubleCheck makes the AppLock lazy and single per component; its PreferenceManager is
    // therefore created once, when the AppLock is first requested.
    this.provideAppLockProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideAppLockFactory.create(
                applicationModuleParam, preferenceManagerProvider));
    this.provideDatabaseProvider =
        DoubleCheck.provider(ApplicationModule_ProvideDatabaseFactory.create(applicationModuleParam));
    // providesGoogleAnalyticsProvider is assigned inside this argument list. It is set before the
    // tracker factory captures it, so getGoogleAnalytics later returns the same GoogleAnalytics
    // object the tracker was made from.
    this.provideGoogleAnalyticsTrackerProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideGoogleAnalyticsTrackerFactory.create(
                applicationModuleParam,
                providesGoogleAnalyticsProvider =
                    DoubleCheck.provider(
                        ApplicationModule_ProvidesGoogleAnalyticsFactory.create(
                            applicationModuleParam, provideContextProvider))));
    // Depends on the cached tracker provider, so the analytics manager and
    // getGoogleAnalyticsTracker share one Tracker.
    this.provideAnalyticsManagerProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideAnalyticsManagerFactory.create(
                applicationModuleParam, provideGoogleAnalyticsTrackerProvider));
    // The repository is cached, but the PreferenceManager it receives comes from the unscoped
    // provider and is created for it alone.
    this.defaultQuickLaunchRepositoryProvider =
        DoubleCheck.provider(
            DefaultQuickLaunchRepository_Factory.create(
                provideDatabaseProvider,
                provideContextProvider,
                preferenceManagerProvider,
                provideAnalyticsManagerProvider));
    // The GoogleAPI binding is built from the module alone, without the shared OkHttpClient
    // provider used further down.
    this.provideRestAPIProvider =
        DoubleCheck.provider(ApplicationModule_ProvideRestAPIFactory.create(applicationModuleParam));
    this.defaultSearchRepositoryProvider =
        DoubleCheck.provider(
            DefaultSearchRepository_Factory.create(
                provideDatabaseProvider, provideRestAPIProvider, preferenceManagerProvider));
    // Cached, with only the shared database as input.
    this.defaultTabsRepositoryProvider =
        DoubleCheck.provider(DefaultTabsRepository_Factory.create(provideDatabaseProvider));
    this.defaultBookmarksRepositoryProvider =
        DoubleCheck.provider(
            DefaultBookmarksRepository_Factory.create(
                provideDatabaseProvider, provideContextProvider));
    this.defaultHistoriesRepositoryProvider =
        DoubleCheck.provider(
            DefaultHistoriesRepository_Factory.create(
                provideContextProvider, provideDatabaseProvider));
    // The implementation provider must exist before the interface provider below wraps it; both
    // use the same cached database and context.
    this.proveideDownlodInteractorImplProvider =
        DoubleCheck.provider(
            ApplicationModule_ProveideDownlodInteractorImplFactory.create(
                applicationModuleParam, provideContextProvider, provideDatabaseProvider));
    // Caches the module's result for the interface, so getDownloadInteractor returns one object
    // for the component's lifetime.
    this.provideDownloadInteractorProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideDownloadInteractorFactory.create(
                applicationModuleParam, proveideDownlodInteractorImplProvider));
    // Same two-step pattern as the download interactor: the cached implementation is built first,
    // then wrapped by the interface binding.
    this.provideFinishedFilesInteractorImplProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideFinishedFilesInteractorImplFactory.create(
                applicationModuleParam, provideContextProvider));
    this.provideFinishedFilesInteractorProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideFinishedFilesInteractorFactory.create(
                applicationModuleParam, provideFinishedFilesInteractorImplProvider));
    // Built before the two API providers that take it, so both receive this single cached client.
    this.provideOkHttpClientProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideOkHttpClientFactory.create(
                applicationModuleParam, provideContextProvider));
    this.provideSearchEnginesApiProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideSearchEnginesApiFactory.create(
                applicationModuleParam, provideOkHttpClientProvider));
    this.provideSiteManifestApiProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideSiteManifestApiFactory.create(
                applicationModuleParam, provideOkHttpClientProvider));
    // This API gets nothing from the graph but the module itself, so it does not use the shared
    // client.
    this.provideCcpaConfigApiProvider =
        DoubleCheck.provider(ApplicationModule_ProvideCcpaConfigApiFactory.create(applicationModuleParam));
    // The ad holder gets its own PreferenceManager from the unscoped provider when it is first
    // created.
    this.provideInterstitialAdHolderProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideInterstitialAdHolderFactory.create(
                applicationModuleParam, provideContextProvider, preferenceManagerProvider));
    this.provideResourceProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideResourceProviderFactory.create(
                applicationModuleParam, provideContextProvider));
    this.provideKodefileRepositoryProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideKodefileRepositoryFactory.create(
                applicationModuleParam, provideDatabaseProvider));
  }

  // Returns the cached instance; the first call here, or the first dependency that needs it,
  // triggers creation of the tracker and GoogleAnalytics as well.
  @Override
  public AnalyticsManager getAnalyticsManager() {
    return provideAnalyticsManagerProvider.get();
  }

  @Override
  public AppLock getAppLock() {
    return provideAppLockProvider.get();
  }

  // No provider field exists for this binding, so the module method runs on every call.
  @Override
  public Application getApplication() {
    return ApplicationModule_ProvideApplicationFactory.provideApplication(applicationModule);
  }

  @Override
  public SharedPreferences getApplicationPreferences() {
    // Calls the module directly rather than through provideSharedPreferencesProvider; both paths
    // run the same provide method.
    return ApplicationModule_ProvideSharedPreferencesFactory.provideSharedPreferences(applicationModule);
  }

  @Override
  public BookmarksRepository getBookmarksRepository() {
    // The default repository is cached, but the module's provideBookmarksRepository method runs on
    // every call with that cached object as input; what it returns is up to the module.
    return ApplicationModule_ProvideBookmarksRepositoryFactory.provideBookmarksRepository(
        applicationModule, defaultBookmarksRepositoryProvider.get());
  }

  @Override
  public CcpaApi getCcpaConfigApi() {
    return provideCcpaConfigApiProvider.get();
  }

  @Override
  public Context getContext() {
    // Runs the module's provideContext directly on each call, like the unscoped context provider.
    return ApplicationModule_ProvideContextFactory.provideContext(applicationModule);
  }

  @Override
  public IDownloadInteractor getDownloadInteractor() {
    return provideDownloadInteractorProvider.get();
  }

  @Override
  public SearchRepository getEngineRepository() {
    // Same pattern as bookmarks: the cached DefaultSearchRepository is passed through the module
    // method on each call.
    return ApplicationModule_ProvideSearchEngineRepositoryFactory.provideSearchEngineRepository(
        applicationModule, defaultSearchRepositoryProvider.get());
  }

  @Override
  public GoogleAPI getGoogleAPI() {
    return provideRestAPIProvider.get();
  }

  @Override
  public GoogleAnalytics getGoogleAnalytics() {
    // Returns the object created while the tracker provider was wired, not a separately built
    // instance.
    return providesGoogleAnalyticsProvider.get();
  }

  @Override
  public Tracker getGoogleAnalyticsTracker() {
    return provideGoogleAnalyticsTrackerProvider.get();
  }

  @Override
  public HistoriesRepository getHistoriesRepository() {
    return ApplicationModule_ProvideHistoriesRepositoryFactory.provideHistoriesRepository(
        applicationModule, defaultHistoriesRepositoryProvider.get());
  }

  @Override
  public KodeInterstitialAdHolder getInterstitialAdHolder() {
    return provideInterstitialAdHolderProvider.get();
  }

  @Override
  public KodeDatabase getKodeDatabase() {
    return provideDatabaseProvider.get();
  }

  @Override
  public KodefileRepository getKodefileRepository() {
    return provideKodefileRepositoryProvider.get();
  }

  @Override
  public ILoadMediaInteractor getLoadMediaInteractor() {
    return provideFinishedFilesInteractorProvider.get();
  }

  @Override
  public NewsRepository getNewsRepository() {
    // DefaultNewsRepository is constructed with no arguments on every call and has no cached
    // provider, so separate callers never share an instance or any state it holds.
    return ApplicationModule_ProvideNewsRepositoryFactory.provideNewsRepository(
        applicationModule, new DefaultNewsRepository());
  }

  @Override
  public OkHttpClient getOkHttpClient() {
    return provideOkHttpClientProvider.get();
  }

  @Override
  public PreferenceManager getPreferenceManager() {
    // Builds a new PreferenceManager on each call from the same module-provided context and
    // preferences that preferenceManagerProvider would use, so callers get separate manager
    // objects.
    return new PreferenceManager(
        ApplicationModule_ProvideContextFactory.provideContext(applicationModule),
        ApplicationModule_ProvideSharedPreferencesFactory.provideSharedPreferences(applicationModule));
  }

  @Override
  public QuickLaunchRepository getQuickLaunchRepository() {
    // Passes the cached quick-launch repository through the module's provide method on every call.
    return ApplicationModule_ProvideQuickLaunchRepositoryFactory.provideQuickLaunchRepository(
        applicationModule, defaultQuickLaunchRepositoryProvider.get());
  }

  @Override
  public ResourceProvider getResourceProvider() {
    return provideResourceProvider.get();
  }

  @Override
  public SearchEnginesApi getSearchEnginesApi() {
    return provideSearchEnginesApiProvider.get();
  }

  @Override
  public SiteManifestApi getSiteManifestApi() {
    return provideSiteManifestApiProvider.get();
  }

  @Override
  public TabsRepository getTabsRepository() {
    // Same pattern: the cached DefaultTabsRepository is passed through the module method on each
    // call.
    return ApplicationModule_ProvideTabsRepositoryFactory.provideTabsRepository(
        applicationModule, defaultTabsRepositoryProvider.get());
  }

  // Each build() call makes a new component with its own DoubleCheck caches, so calling it twice
  // yields two sets of "singletons".
  public static final class Builder {
    private ApplicationModule applicationModule;

    private Builder() {
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      // Fails fast with a NullPointerException on a null module, instead of failing later inside a
      // factory.
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public ApplicationComponent build() {
      // Throws IllegalStateException if applicationModule(...) was never called, because the whole
      // graph is built from that module.
      Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
      return new DaggerApplicationComponent(applicationModule);
    }
  }
}
