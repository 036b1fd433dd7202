/*
 * Wires the app's shared objects for Dagger: the Application and its Context, the Room database,
 * analytics, the interstitial ad holder, Retrofit network services, preferences and several
 * repositories. Most bindings build one object from module state or injected dependencies, while
 * the interface bindings return an injected implementation so callers can ask for the interface.
 * @Singleton bindings are built once per component; the repository and SharedPreferences bindings
 * carry no scope and leave reuse to their sources. Each Retrofit service goes through the private
 * retrofit helper, which reads its base URL from a string resource.
 */
package com.mg.kode.kodebrowser.di.modules;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.google.ads.consent.ConsentInformation;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.data.BookmarksRepository;
import com.mg.kode.kodebrowser.data.DefaultBookmarksRepository;
import com.mg.kode.kodebrowser.data.DefaultHistoriesRepository;
import com.mg.kode.kodebrowser.data.DefaultKodefileRepository;
import com.mg.kode.kodebrowser.data.DefaultNewsRepository;
import com.mg.kode.kodebrowser.data.DefaultQuickLaunchRepository;
import com.mg.kode.kodebrowser.data.DefaultSearchRepository;
import com.mg.kode.kodebrowser.data.DefaultTabsRepository;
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
import com.mg.kode.kodebrowser.interstitialads.InterstitialAdFactory;
import com.mg.kode.kodebrowser.interstitialads.KodeInterstitialAdHolder;
import com.mg.kode.kodebrowser.managers.AnalyticsManager;
import com.mg.kode.kodebrowser.managers.AppLock;
import com.mg.kode.kodebrowser.managers.ResourceProvider;
import com.mg.kode.kodebrowser.ui.file_system.ILoadMediaInteractor;
import com.mg.kode.kodebrowser.ui.file_system.LoadMediaInteractor;
import com.mg.kode.kodebrowser.ui.files.DownloadInteractor;
import com.mg.kode.kodebrowser.ui.files.IDownloadInteractor;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The application-wide bindings. The one-letter names are the ones the committed factories call.
 */
@Module
public class ApplicationModule {
    /**
     * Room's file name for the database; changing it makes Room open a fresh, empty database
     * instead of the existing one.
     */
    public static final String DATABASE_NAME = "kode-database";
    /**
     * Name of the preferences file that y() opens; a different name would read a separate, empty
     * file.
     */
    public static final String PREFERENCES_NAME = "kode-preferences";

    private final Application application;

    /**
     * The Application has to be supplied when the component is built; the Context-taking bindings
     * here receive it through provideContext.
     */
    public ApplicationModule(Application application) {
        this.application = application;
    }

    /**
     * A new database has no root folder row (id 0), which every file row points to by default.
     */
    public static final RoomDatabase.Callback ROOT_FOLDER_CALLBACK = new RoomDatabase.Callback() {
        // Room calls onCreate only when it creates the database file for the first time, not when
        // it opens or migrates an existing one, so the row is inserted once per new database.
        @Override
        public void onCreate(@NonNull SupportSQLiteDatabase db) {
            db.execSQL(KodeDatabase.ROOT_FOLDER_ROW_INSERTION);
        }
    };

    @Provides
    Application provideApplication() {
        return application;
    }

    @Provides
    @ApplicationContext
    Context provideContext() {
        return application;
    }

    @Provides
    @Singleton
    AppLock provideAppLock(PreferenceManager preferenceManager) {
        return new AppLock(preferenceManager);
    }

    @Provides
    @Singleton
    KodeDatabase provideDatabase() {
        // Each migration covers one version step, so a version 23 database is upgraded through 24,
        // 25 and 26 to 27. If no path leads from the stored version, Room refuses to open the
        // database.
        return Room.databaseBuilder(application, KodeDatabase.class, DATABASE_NAME)
                .addMigrations(KodeDatabase.MIGRATION_23_24, KodeDatabase.MIGRATION_24_25,
                        KodeDatabase.MIGRATION_25_26, KodeDatabase.MIGRATION_26_27)
                .addCallback(ROOT_FOLDER_CALLBACK)
                .build();
    }

    @Provides
    @Singleton
    Tracker provideGoogleAnalyticsTracker(GoogleAnalytics analytics) {
        // The tracking id is read from a string resource when the tracker is first built.
        return analytics.newTracker(application.getString(R.string.ga_tracking_id));
    }

    @Provides
    @Singleton
    AnalyticsManager provideAnalyticsManager(Tracker tracker) {
        return new AnalyticsManager(tracker);
    }

    @Provides
    @Singleton
    DownloadInteractor proveideDownlodInteractorImpl(@ApplicationContext Context context, KodeDatabase database) {
        return new DownloadInteractor(context, database);
    }

    @Provides
    @Singleton
    IDownloadInteractor provideDownloadInteractor(DownloadInteractor interactor) {
        return interactor;
    }

    @Provides
    @Singleton
    LoadMediaInteractor provideFinishedFilesInteractorImpl(@ApplicationContext Context context) {
        return new LoadMediaInteractor(context);
    }

    @Provides
    @Singleton
    ILoadMediaInteractor provideFinishedFilesInteractor(LoadMediaInteractor interactor) {
        return interactor;
    }

    @Provides
    BookmarksRepository provideBookmarksRepository(DefaultBookmarksRepository repository) {
        return repository;
    }

    @Provides
    @Singleton
    CcpaApi provideCcpaConfigApi() {
        // Builds its own OkHttpClient instead of taking the shared one from s(), so settings on
        // that client do not apply here.
        return retrofit(R.string.ccpa_api_base_url, new OkHttpClient()).create(CcpaApi.class);
    }

    @Provides
    HistoriesRepository o(DefaultHistoriesRepository repository) {
        return repository;
    }

    @Provides
    @Singleton
    KodeInterstitialAdHolder p(@ApplicationContext Context context, PreferenceManager preferenceManager) {
        // The consent status is read once, when the holder is first built; as a singleton the
        // holder keeps that value for the component's lifetime.
        return new KodeInterstitialAdHolder(context, preferenceManager,
                ConsentInformation.getInstance(context).getConsentStatus(), new InterstitialAdFactory());
    }

    @Provides
    @Singleton
    KodefileRepository q(KodeDatabase database) {
        // Built directly over the database singleton, so it shares one KodeDatabase instance with
        // DownloadInteractor.
        return new DefaultKodefileRepository(database);
    }

    @Provides
    NewsRepository r(DefaultNewsRepository repository) {
        return repository;
    }

    @Provides
    @Singleton
    OkHttpClient s(@ApplicationContext Context context) {
        // The shared client that SearchEnginesApi and SiteManifestApi receive.
        return new OkHttpClient.Builder().build();
    }

    @Provides
    QuickLaunchRepository t(DefaultQuickLaunchRepository repository) {
        return repository;
    }

    @Provides
    @Singleton
    ResourceProvider u(@ApplicationContext Context context) {
        // Wraps the application context, so resource lookups do not depend on any activity.
        return new ResourceProvider(context);
    }

    @Provides
    @Singleton
    GoogleAPI v() {
        // Like the CCPA service, it uses a fresh OkHttpClient rather than the shared one.
        return retrofit(R.string.google_api_base_url, new OkHttpClient()).create(GoogleAPI.class);
    }

    @Provides
    SearchRepository w(DefaultSearchRepository repository) {
        return repository;
    }

    @Provides
    @Singleton
    SearchEnginesApi x(OkHttpClient httpClient) {
        // Uses the shared client from s().
        return retrofit(R.string.search_engines_api_base_url, httpClient).create(SearchEnginesApi.class);
    }

    /**
     * The settings file that SettingsFragment writes.
     */
    @Provides
    SharedPreferences y() {
        // MODE_PRIVATE limits the file to this app. Android caches the instance per name, so
        // repeated unscoped calls return the same SharedPreferences object.
        return application.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    @Provides
    @Singleton
    SiteManifestApi z(OkHttpClient httpClient) {
        return retrofit(R.string.site_manifest_api_base_url, httpClient).create(SiteManifestApi.class);
    }

    @Provides
    TabsRepository A(DefaultTabsRepository repository) {
        return repository;
    }

    @Provides
    @Singleton
    GoogleAnalytics B(@ApplicationContext Context context) {
        // GoogleAnalytics.getInstance returns a process-wide instance; Tracker and
        // AnalyticsManager build on it.
        return GoogleAnalytics.getInstance(context);
    }

    /**
     * Gson converts request and response bodies, and the RxJava2 adapter lets service methods
     * return Rx types. Retrofit rejects a base URL whose path does not end in '/', and that
     * surfaces when the first service using it is injected.
     */
    private Retrofit retrofit(int baseUrlRes, OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(application.getString(baseUrlRes))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
