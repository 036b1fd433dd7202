/*
 * Dagger MembersInjector for SettingsFragment. It keeps five providers. injectMembers pulls one
 * value from each, in a fixed order, and writes them into the fragment's shared preferences,
 * history repository, preference manager, analytics manager and Google Analytics fields. Each
 * field has its own static inject method that assigns it directly, so a caller can set one field
 * without providers. The injector holds no state beyond the providers.
 */
package com.mg.kode.kodebrowser.ui.settings;

import android.content.SharedPreferences;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.mg.kode.kodebrowser.data.HistoriesRepository;
import com.mg.kode.kodebrowser.data.local.PreferenceManager;
import com.mg.kode.kodebrowser.managers.AnalyticsManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<HistoriesRepository> historiesRepositoryProvider;

  private final Provider<PreferenceManager> preferenceManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<GoogleAnalytics> googleAnalyticsProvider;

  public SettingsFragment_MembersInjector(Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<HistoriesRepository> historiesRepositoryProvider,
      Provider<PreferenceManager> preferenceManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<GoogleAnalytics> googleAnalyticsProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.historiesRepositoryProvider = historiesRepositoryProvider;
    this.preferenceManagerProvider = preferenceManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.googleAnalyticsProvider = googleAnalyticsProvider;
  }

  /**
   * Static factory that only wraps the providers; nothing is resolved until injectMembers runs.
   */
  public static MembersInjector<SettingsFragment> create(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<HistoriesRepository> historiesRepositoryProvider,
      Provider<PreferenceManager> preferenceManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<GoogleAnalytics> googleAnalyticsProvider) {
    return new SettingsFragment_MembersInjector(sharedPreferencesProvider, historiesRepositoryProvider, preferenceManagerProvider, analyticsManagerProvider, googleAnalyticsProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    // The get() calls run one after another. If a provider throws, the fields after it are not set
    // and the fragment is left partly injected.
    injectMSharedPrefs(instance, sharedPreferencesProvider.get());
    injectHistoriesRepository(instance, historiesRepositoryProvider.get());
    injectAppPrefManager(instance, preferenceManagerProvider.get());
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectGetGoogleAnalytics(instance, googleAnalyticsProvider.get());
  }

  /**
   * Writes straight into the fragment's sharedPreferences field, so that field must stay
   * non-private.
   */
  @InjectedFieldSignature("com.mg.kode.kodebrowser.ui.settings.SettingsFragment.mSharedPrefs")
  public static void injectMSharedPrefs(SettingsFragment instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  /**
   * Same direct assignment, this time for the history repository dependency.
   */
  @InjectedFieldSignature("com.mg.kode.kodebrowser.ui.settings.SettingsFragment.historiesRepository")
  public static void injectHistoriesRepository(SettingsFragment instance,
      HistoriesRepository historiesRepository) {
    instance.historiesRepository = historiesRepository;
  }

  @InjectedFieldSignature("com.mg.kode.kodebrowser.ui.settings.SettingsFragment.appPrefManager")
  public static void injectAppPrefManager(SettingsFragment instance,
      PreferenceManager preferenceManager) {
    // This PreferenceManager is the app's own type from data.local, not the androidx preference
    // class of the same name.
    instance.preferenceManager = preferenceManager;
  }

  @InjectedFieldSignature("com.mg.kode.kodebrowser.ui.settings.SettingsFragment.analyticsManager")
  public static void injectAnalyticsManager(SettingsFragment instance,
      AnalyticsManager analyticsManager) {
    // Assigns the analytics manager directly, the same way as the fields above.
    instance.analyticsManager = analyticsManager;
  }

  @InjectedFieldSignature("com.mg.kode.kodebrowser.ui.settings.SettingsFragment.getGoogleAnalytics")
  public static void injectGetGoogleAnalytics(SettingsFragment instance,
      GoogleAnalytics googleAnalytics) {
    // The GoogleAnalytics instance is the Play services analytics type, supplied through its
    // provider like the other fields.
    instance.googleAnalytics = googleAnalytics;
  }
}
