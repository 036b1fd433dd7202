/*
 * Fills GdprKodeActivity's injected fields: AppLock and the interstitial ad holder through
 * BaseActivity_MembersInjector, then its own AnalyticsManager. The Providers are resolved again on
 * each injectMembers call. There is no PreferenceManager Provider here, since this activity
 * declares only the AnalyticsManager field.
 */
package com.mg.kode.kodebrowser.ui.onboarding;

import com.mg.kode.kodebrowser.interstitialads.KodeInterstitialAdHolder;
import com.mg.kode.kodebrowser.managers.AnalyticsManager;
import com.mg.kode.kodebrowser.managers.AppLock;
import com.mg.kode.kodebrowser.ui.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class GdprKodeActivity_MembersInjector implements MembersInjector<GdprKodeActivity> {
  private final Provider<AppLock> appLockProvider;

  private final Provider<KodeInterstitialAdHolder> interstitialAdHolderProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public GdprKodeActivity_MembersInjector(Provider<AppLock> appLockProvider,
      Provider<KodeInterstitialAdHolder> interstitialAdHolderProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.appLockProvider = appLockProvider;
    this.interstitialAdHolderProvider = interstitialAdHolderProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<GdprKodeActivity> create(Provider<AppLock> appLockProvider,
      Provider<KodeInterstitialAdHolder> interstitialAdHolderProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new GdprKodeActivity_MembersInjector(appLockProvider, interstitialAdHolderProvider, analyticsManagerProvider);
  }

  /**
   * Sets the base-class fields first, then analyticsManager. In the activity, only the switch
   * listener uses that field, and the listener is attached after injection.
   */
  @Override
  public void injectMembers(GdprKodeActivity instance) {
    BaseActivity_MembersInjector.injectAppLock(instance, appLockProvider.get());
    BaseActivity_MembersInjector.injectMInterstitialAdHolder(instance, interstitialAdHolderProvider.get());
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }

  /**
   * Assigns the package-private field directly, so analyticsManager in GdprKodeActivity must stay
   * non-private.
   */
  @InjectedFieldSignature("com.mg.kode.kodebrowser.ui.onboarding.GdprKodeActivity.analyticsManager")
  public static void injectAnalyticsManager(GdprKodeActivity instance,
      AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }
}
