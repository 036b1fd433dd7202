/*
 * Fills the injected fields of the launch activity from eight providers. injectMembers first sets
 * the base activity's two fields, the app lock and an interstitial ad holder, and then the launch
 * activity's own six: a second interstitial ad holder, the presenter, shared preferences, the
 * download interactor, the preference manager and the deep link helper. Every provider is asked
 * for a value once on each injectMembers call.
 */
package com.mg.kode.kodebrowser.ui.launch;

import android.content.SharedPreferences;

import com.mg.kode.kodebrowser.data.local.PreferenceManager;
import com.mg.kode.kodebrowser.interstitialads.KodeInterstitialAdHolder;
import com.mg.kode.kodebrowser.managers.AppLock;
import com.mg.kode.kodebrowser.managers.DeepLinkHelper;
import com.mg.kode.kodebrowser.ui.base.BaseActivity_MembersInjector;
import com.mg.kode.kodebrowser.ui.files.IDownloadInteractor;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class LaunchActivity_MembersInjector implements MembersInjector<LaunchActivity> {
  private final Provider<AppLock> appLockProvider;

  /**
   * Feeds the launch activity's own interstitialAdHolder3 field.
   */
  private final Provider<KodeInterstitialAdHolder> mInterstitialAd3HolderProvider;

  /**
   * Feeds the base activity's ad holder field; it has the same type as the provider above, so only
   * argument position tells them apart.
   */
  private final Provider<KodeInterstitialAdHolder> mInterstitialAdHolderProvider;

  private final Provider<LaunchPresenter<LaunchScreenContract.LaunchView>> mPresenterProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<IDownloadInteractor> downloadInteractorProvider;

  private final Provider<PreferenceManager> preferenceManagerProvider;

  private final Provider<DeepLinkHelper> deepLinkHelperProvider;

  /**
   * The base class holder comes before the launch activity's own holder; the two have the same
   * type, so swapping those arguments would still compile but give each field the other holder.
   */
  public LaunchActivity_MembersInjector(
      Provider<AppLock> appLockProvider,
      Provider<KodeInterstitialAdHolder> mInterstitialAdHolderProvider,
      Provider<KodeInterstitialAdHolder> mInterstitialAd3HolderProvider,
      Provider<LaunchPresenter<LaunchScreenContract.LaunchView>> mPresenterProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<IDownloadInteractor> downloadInteractorProvider,
      Provider<PreferenceManager> preferenceManagerProvider,
      Provider<DeepLinkHelper> deepLinkHelperProvider) {
    // Assignment order here does not matter; only the parameter order decides which provider goes
    // into which field.
    this.appLockProvider = appLockProvider;
    this.mInterstitialAd3HolderProvider = mInterstitialAd3HolderProvider;
    this.mInterstitialAdHolderProvider = mInterstitialAdHolderProvider;
    this.mPresenterProvider = mPresenterProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.downloadInteractorProvider = downloadInteractorProvider;
    this.preferenceManagerProvider = preferenceManagerProvider;
    this.deepLinkHelperProvider = deepLinkHelperProvider;
  }

  /**
   * Static factory that forwards its arguments to the constructor in the same order.
   */
  public static MembersInjector<LaunchActivity> create(
      Provider<AppLock> appLockProvider,
      Provider<KodeInterstitialAdHolder> mInterstitialAdHolderProvider,
      Provider<KodeInterstitialAdHolder> mInterstitialAd3HolderProvider,
      Provider<LaunchPresenter<LaunchScreenContract.LaunchView>> mPresenterProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<IDownloadInteractor> downloadInteractorProvider,
      Provider<PreferenceManager> preferenceManagerProvider,
      Provider<DeepLinkHelper> deepLinkHelperProvider) {
    return new LaunchActivity_MembersInjector(
        appLockProvider,
        mInterstitialAdHolderProvider,
        mInterstitialAd3HolderProvider,
        mPresenterProvider,
        sharedPreferencesProvider,
        downloadInteractorProvider,
        preferenceManagerProvider,
        deepLinkHelperProvider);
  }

  @Override
  public void injectMembers(LaunchActivity instance) {
    // The base class fields are filled through the base class injector before the launch
    // activity's own fields.
    com.mg.kode.kodebrowser.ui.base.BaseActivity_MembersInjector.injectAppLock(
        instance, appLockProvider.get());
    com.mg.kode.kodebrowser.ui.base.BaseActivity_MembersInjector.injectMInterstitialAdHolder(
        instance, mInterstitialAdHolderProvider.get());
    // This calls this class's own static method, not the base class method of the same name called
    // just above, and it sets interstitialAdHolder3.
    injectMInterstitialAdHolder(instance, mInterstitialAd3HolderProvider.get());
    injectMPresenter(instance, mPresenterProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectDownloadInteractor(instance, downloadInteractorProvider.get());
    injectPreferenceManager(instance, preferenceManagerProvider.get());
    // The deep link helper is the last field filled, after all the others are set.
    injectDeepLinkHelper(instance, deepLinkHelperProvider.get());
  }

  /**
   * Static so a single field can be set on its own; it writes interstitialAdHolder3 directly, so
   * that field cannot be private.
   */
  @InjectedFieldSignature("com.mg.kode.kodebrowser.ui.launch.LaunchActivity.mInterstitialAdHolder")
  public static void injectMInterstitialAdHolder(
      LaunchActivity instance, KodeInterstitialAdHolder mInterstitialAdHolder) {
    instance.interstitialAdHolder3 = mInterstitialAdHolder;
  }

  /**
   * Writes the presenter field directly, so it must be visible to this package.
   */
  @InjectedFieldSignature("com.mg.kode.kodebrowser.ui.launch.LaunchActivity.mPresenter")
  public static void injectMPresenter(
      LaunchActivity instance, LaunchPresenter<LaunchScreenContract.LaunchView> mPresenter) {
    instance.presenter = mPresenter;
  }

  /**
   * Writes the shared preferences that onCreate reads for the migration flag and the close all
   * tabs setting.
   */
  @InjectedFieldSignature("com.mg.kode.kodebrowser.ui.launch.LaunchActivity.sharedPreferences")
  public static void injectSharedPreferences(
      LaunchActivity instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  /**
   * Writes the download interactor field directly, so it cannot be private.
   */
  @InjectedFieldSignature("com.mg.kode.kodebrowser.ui.launch.LaunchActivity.downloadInteractor")
  public static void injectDownloadInteractor(
      LaunchActivity instance, IDownloadInteractor downloadInteractor) {
    instance.downloadInteractor = downloadInteractor;
  }

  /**
   * Writes the preference manager field directly; onCreate uses it for the pin code reset and
   * billing uses it for the expired screen flag.
   */
  @InjectedFieldSignature("com.mg.kode.kodebrowser.ui.launch.LaunchActivity.preferenceManager")
  public static void injectPreferenceManager(
      LaunchActivity instance, PreferenceManager preferenceManager) {
    instance.preferenceManager = preferenceManager;
  }

  /**
   * Writes the deep link helper that onLoadComplete uses to read the launch intent's link.
   */
  @InjectedFieldSignature("com.mg.kode.kodebrowser.ui.launch.LaunchActivity.deepLinkHelper")
  public static void injectDeepLinkHelper(LaunchActivity instance, DeepLinkHelper deepLinkHelper) {
    instance.deepLinkHelper = deepLinkHelper;
  }
}
