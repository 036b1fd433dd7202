/*
 * Gives DownloadItemDetailsActivity its dependencies by pulling one value from each of five
 * providers and writing it into the activity's fields. The five providers are captured once,
 * through the constructor or the static create factory. After that, injectMembers can be called on
 * each new activity instance. The app lock and the interstitial ad holder are written through
 * BaseActivity_MembersInjector, because those fields belong to the base activity. The presenter,
 * preference manager and analytics manager are written by this class's own static inject methods.
 */
package com.mg.kode.kodebrowser.ui.files.details;

import com.mg.kode.kodebrowser.data.local.PreferenceManager;
import com.mg.kode.kodebrowser.interstitialads.KodeInterstitialAdHolder;
import com.mg.kode.kodebrowser.managers.AnalyticsManager;
import com.mg.kode.kodebrowser.managers.AppLock;
import com.mg.kode.kodebrowser.ui.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * One injector can serve any number of activity instances, because it keeps only providers and no
 * per-activity state.
 */
public final class DownloadItemDetailsActivity_MembersInjector implements MembersInjector<DownloadItemDetailsActivity> {
  private final Provider<AppLock> appLockProvider;

  private final Provider<KodeInterstitialAdHolder> interstitialAdHolderProvider;

  /**
   * The presenter provider is typed to the details view, so the presenter it supplies matches the
   * view contract the activity implements.
   */
  private final Provider<DetailsContract.DetailsPresenter<DetailsContract.DetailsView>> presenterProvider;

  private final Provider<PreferenceManager> preferenceManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * Stores the providers without calling them, so nothing is resolved until injectMembers runs.
   */
  public DownloadItemDetailsActivity_MembersInjector(Provider<AppLock> appLockProvider,
      Provider<KodeInterstitialAdHolder> interstitialAdHolderProvider,
      Provider<DetailsContract.DetailsPresenter<DetailsContract.DetailsView>> presenterProvider,
      Provider<PreferenceManager> preferenceManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.appLockProvider = appLockProvider;
    this.interstitialAdHolderProvider = interstitialAdHolderProvider;
    this.presenterProvider = presenterProvider;
    this.preferenceManagerProvider = preferenceManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  /**
   * Static factory that only forwards to the constructor, letting callers build the injector
   * without naming the class's constructor.
   */
  public static MembersInjector<DownloadItemDetailsActivity> create(
      Provider<AppLock> appLockProvider,
      Provider<KodeInterstitialAdHolder> interstitialAdHolderProvider,
      Provider<DetailsContract.DetailsPresenter<DetailsContract.DetailsView>> presenterProvider,
      Provider<PreferenceManager> preferenceManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new DownloadItemDetailsActivity_MembersInjector(appLockProvider,
        interstitialAdHolderProvider, presenterProvider, preferenceManagerProvider,
        analyticsManagerProvider);
  }

  /**
   * Calls get() on each provider once per injection, so each activity receives whatever instance
   * its provider returns at that moment. The base-class fields are filled before the subclass
   * fields.
   */
  @Override
  public void injectMembers(DownloadItemDetailsActivity instance) {
    BaseActivity_MembersInjector.injectAppLock(instance, appLockProvider.get());
    BaseActivity_MembersInjector.injectMInterstitialAdHolder(instance, interstitialAdHolderProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectPreferenceManager(instance, preferenceManagerProvider.get());
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }

  /**
   * The annotation records the fully qualified field this method assigns. Plain field assignment
   * like this requires the field to be visible from this package.
   */
  @InjectedFieldSignature("com.mg.kode.kodebrowser.ui.files.details.DownloadItemDetailsActivity.presenter")
  public static void injectPresenter(DownloadItemDetailsActivity instance,
      DetailsContract.DetailsPresenter<DetailsContract.DetailsView> presenter) {
    instance.presenter = presenter;
  }

  /**
   * Assigns only the preference manager field, so a caller can inject it on its own without the
   * other dependencies.
   */
  @InjectedFieldSignature("com.mg.kode.kodebrowser.ui.files.details.DownloadItemDetailsActivity.preferenceManager")
  public static void injectPreferenceManager(DownloadItemDetailsActivity instance,
      PreferenceManager preferenceManager) {
    instance.preferenceManager = preferenceManager;
  }

  /**
   * Assigns only the analytics manager field, with the same single-field contract as the other
   * static inject methods.
   */
  @InjectedFieldSignature("com.mg.kode.kodebrowser.ui.files.details.DownloadItemDetailsActivity.analyticsManager")
  public static void injectAnalyticsManager(DownloadItemDetailsActivity instance,
      AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }
}
