/*
 * Fills the injected fields of a HomeActivity from one javax.inject Provider per dependency. The
 * constructor, or create, stores the providers. injectMembers then calls get on each provider and
 * passes the value to a static setter: first the two fields declared in BaseActivity, through
 * BaseActivity_MembersInjector, then the six fields HomeActivity declares. Each static inject
 * method sets a single field and is tagged with the field it targets, so it can also be used on
 * its own. Whether repeated injections share objects depends on what each provider returns.
 */
package com.mg.kode.kodebrowser.ui.home;

import android.content.SharedPreferences;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.mg.kode.kodebrowser.data.local.PreferenceManager;
import com.mg.kode.kodebrowser.interstitialads.KodeInterstitialAdHolder;
import com.mg.kode.kodebrowser.managers.AppLock;
import com.mg.kode.kodebrowser.managers.DeepLinkHelper;
import com.mg.kode.kodebrowser.ui.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
  /**
   * Serves the app lock field declared in BaseActivity.
   */
  private final Provider<AppLock> appLockProvider;

  private final Provider<KodeInterstitialAdHolder> mInterstitialAdHolderProvider;

  private final Provider<HomePresenter> mPresenterProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * A second provider of the same type: the first one fills the interstitial holder field declared
   * in BaseActivity, and this one fills the mInterstitialAdHolder field that HomeActivity declares
   * itself.
   */
  private final Provider<KodeInterstitialAdHolder> mInterstitialAdHolderProvider2;

  private final Provider<PreferenceManager> preferenceManagerProvider;

  private final Provider<GoogleAnalytics> googleAnalyticsProvider;

  private final Provider<DeepLinkHelper> deepLinkHelperProvider;

  /**
   * The providers are taken by position, and the two KodeInterstitialAdHolder parameters share a
   * type, so swapping them still compiles but fills the wrong fields.
   */
  public HomeActivity_MembersInjector(
      Provider<AppLock> appLockProvider,
      Provider<KodeInterstitialAdHolder> mInterstitialAdHolderProvider,
      Provider<HomePresenter> mPresenterProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<KodeInterstitialAdHolder> mInterstitialAdHolderProvider2,
      Provider<PreferenceManager> preferenceManagerProvider,
      Provider<GoogleAnalytics> googleAnalyticsProvider,
      Provider<DeepLinkHelper> deepLinkHelperProvider) {
    this.appLockProvider = appLockProvider;
    this.mInterstitialAdHolderProvider = mInterstitialAdHolderProvider;
    this.mPresenterProvider = mPresenterProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.mInterstitialAdHolderProvider2 = mInterstitialAdHolderProvider2;
    this.preferenceManagerProvider = preferenceManagerProvider;
    this.googleAnalyticsProvider = googleAnalyticsProvider;
    this.deepLinkHelperProvider = deepLinkHelperProvider;
  }

  /**
   * Static equivalent of the constructor, with the same parameter order.
   */
  public static MembersInjector<HomeActivity> create(
      Provider<AppLock> appLockProvider,
      Provider<KodeInterstitialAdHolder> mInterstitialAdHolderProvider,
      Provider<HomePresenter> mPresenterProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<KodeInterstitialAdHolder> mInterstitialAdHolderProvider2,
      Provider<PreferenceManager> preferenceManagerProvider,
      Provider<GoogleAnalytics> googleAnalyticsProvider,
      Provider<DeepLinkHelper> deepLinkHelperProvider) {
    return new HomeActivity_MembersInjector(appLockProvider, mInterstitialAdHolderProvider, mPresenterProvider, sharedPreferencesProvider, mInterstitialAdHolderProvider2, preferenceManagerProvider, googleAnalyticsProvider, deepLinkHelperProvider);
  }

  @InjectedFieldSignature("com.mg.kode.kodebrowser.ui.home.HomeActivity.deepLinkHelper")
  public static void injectDeepLinkHelper(HomeActivity instance, DeepLinkHelper deepLinkHelper) {
    instance.deepLinkHelper = deepLinkHelper;
  }

  @InjectedFieldSignature("com.mg.kode.kodebrowser.ui.home.HomeActivity.googleAnalytics")
  public static void injectGoogleAnalytics(HomeActivity instance,
      GoogleAnalytics googleAnalytics) {
    instance.googleAnalytics = googleAnalytics;
  }

  @InjectedFieldSignature("com.mg.kode.kodebrowser.ui.home.HomeActivity.mInterstitialAdHolder")
  public static void injectMInterstitialAdHolder(HomeActivity instance,
      KodeInterstitialAdHolder mInterstitialAdHolder) {
    instance.mInterstitialAdHolder = mInterstitialAdHolder;
  }

  @InjectedFieldSignature("com.mg.kode.kodebrowser.ui.home.HomeActivity.mPresenter")
  public static void injectMPresenter(HomeActivity instance, HomePresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }

  @InjectedFieldSignature("com.mg.kode.kodebrowser.ui.home.HomeActivity.preferenceManager")
  public static void injectPreferenceManager(HomeActivity instance,
      PreferenceManager preferenceManager) {
    instance.preferenceManager = preferenceManager;
  }

  @InjectedFieldSignature("com.mg.kode.kodebrowser.ui.home.HomeActivity.sharedPreferences")
  public static void injectSharedPreferences(HomeActivity instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  @Override
  public void injectMembers(HomeActivity instance) {
    // Base-class fields are assigned first, then HomeActivity's; every get() runs at injection
    // time, so a provider that builds new objects gives this activity instances of its own.
    BaseActivity_MembersInjector.injectAppLock(instance, appLockProvider.get());
    BaseActivity_MembersInjector.injectMInterstitialAdHolder(instance, mInterstitialAdHolderProvider.get());
    injectMPresenter(instance, mPresenterProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectMInterstitialAdHolder(instance, mInterstitialAdHolderProvider2.get());
    injectPreferenceManager(instance, preferenceManagerProvider.get());
    injectGoogleAnalytics(instance, googleAnalyticsProvider.get());
    injectDeepLinkHelper(instance, deepLinkHelperProvider.get());
  }
}
