/*
 * Lists the application-wide objects that the singleton Dagger graph hands out: context,
 * analytics, database, preferences, repositories, interactors, network APIs, the HTTP client and
 * app-level managers. DaggerApplicationComponent implements each getter, and ActivityComponent
 * uses these getters as its only view into this graph. An activity-level object can depend on
 * something from this graph only if it is listed here.
 */
package com.mg.kode.kodebrowser.di.components;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.mg.kode.kodebrowser.data.BookmarksRepository;
import com.mg.kode.kodebrowser.data.HistoriesRepository;
import com.mg.kode.kodebrowser.data.KodefileRepository;
import com.mg.kode.kodebrowser.data.NewsRepository;
import com.mg.kode.kodebrowser.data.QuickLaunchRepository;
import com.mg.kode.kodebrowser.data.SearchRepository;
import com.mg.kode.kodebrowser.data.TabsRepository;
import com.mg.kode.kodebrowser.data.local.KodeDatabase;
import com.mg.kode.kodebrowser.data.local.PreferenceManager;
import com.mg.kode.kodebrowser.data.network.CcpaApi;
import com.mg.kode.kodebrowser.data.network.GoogleAPI;
import com.mg.kode.kodebrowser.data.network.SearchEnginesApi;
import com.mg.kode.kodebrowser.data.network.SiteManifestApi;
import com.mg.kode.kodebrowser.di.ApplicationContext;
import com.mg.kode.kodebrowser.di.modules.ApplicationModule;
import com.mg.kode.kodebrowser.interstitialads.KodeInterstitialAdHolder;
import com.mg.kode.kodebrowser.managers.AnalyticsManager;
import com.mg.kode.kodebrowser.managers.AppLock;
import com.mg.kode.kodebrowser.managers.ResourceProvider;
import com.mg.kode.kodebrowser.ui.file_system.ILoadMediaInteractor;
import com.mg.kode.kodebrowser.ui.files.IDownloadInteractor;

import dagger.Component;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

/**
 * Singleton-scoped bindings are cached per component instance, so the app must keep one instance
 * for them to act as single shared objects.
 */
@Singleton
@Component(modules = {ApplicationModule.class})
public interface ApplicationComponent {

    // The qualifier picks the context bound under @ApplicationContext, so it cannot be mixed up
    // with an activity context bound elsewhere.
    @ApplicationContext
    Context getContext();

    Application getApplication();

    Tracker getGoogleAnalyticsTracker();

    GoogleAnalytics getGoogleAnalytics();

    KodeDatabase getKodeDatabase();

    SharedPreferences getApplicationPreferences();

    PreferenceManager getPreferenceManager();

    SearchRepository getEngineRepository();

    QuickLaunchRepository getQuickLaunchRepository();

    TabsRepository getTabsRepository();

    BookmarksRepository getBookmarksRepository();

    HistoriesRepository getHistoriesRepository();

    NewsRepository getNewsRepository();

    IDownloadInteractor getDownloadInteractor();

    ILoadMediaInteractor getLoadMediaInteractor();

    KodeInterstitialAdHolder getInterstitialAdHolder();

    SearchEnginesApi getSearchEnginesApi();

    CcpaApi getCcpaConfigApi();

    AnalyticsManager getAnalyticsManager();

    ResourceProvider getResourceProvider();

    AppLock getAppLock();

    GoogleAPI getGoogleAPI();

    KodefileRepository getKodefileRepository();

    // In DaggerApplicationComponent the same cached client also backs SearchEnginesApi and
    // SiteManifestApi, so code that takes it from here shares that instance.
    OkHttpClient getOkHttpClient();

    SiteManifestApi getSiteManifestApi();
}
