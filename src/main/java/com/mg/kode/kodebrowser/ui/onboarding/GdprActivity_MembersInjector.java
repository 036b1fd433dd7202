/*
 * Fills GdprActivity's injected fields from four Providers. The AppLock and interstitial ad holder
 * fields belong to BaseActivity; the PreferenceManager and AnalyticsManager fields belong to the
 * activity itself. get() is called on every Provider each time injectMembers runs, so whether
 * instances are shared depends on each Provider's scope. GdprActivity calls
 * getActivityComponent().inject(this) in onCreate, and these fields stay null until injection has
 * run.
 */
package com.mg.kode.kodebrowser.ui.onboarding;

import com.mg.kode.kodebrowser.data.local.PreferenceManager;
import com.mg.kode.kodebrowser.interstitialads.KodeInterstitialAdHolder;
import com.mg.kode.kodebrowser.managers.AnalyticsManager;
import com.mg.kode.kodebrowser.managers.AppLock;
import com.mg.kode.kodebrowser.ui.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class GdprActivity_MembersInjector implements MembersInjector<GdprActivity> {
  private final Provider<AppLock> appLockProvider;

  private final Provider<KodeInterstitialAdHolder> interstitialAdHolderProvider;

  private final Provider<PreferenceManager> preferenceManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * Stores the Providers without resolving them, so no dependency is built until injectMembers is
   * called.
   */
  public GdprActivity_MembersInjector(Provider<AppLock> appLockProvider,
      Provider<KodeInterstitialAdHolder> interstitialAdHolderProvider,
      Provider<PreferenceManager> preferenceManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.appLockProvider = appLockProvider;
    this.interstitialAdHolderProvider = interstitialAdHolderProvider;
    this.preferenceManagerProvider = preferenceManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<GdprActivity> create(Provider<AppLock> appLockProvider,
      Provider<KodeInterstitialAdHolder> interstitialAdHolderProvider,
      Provider<PreferenceManager> preferenceManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new GdprActivity_MembersInjector(appLockProvider, interstitialAdHolderProvider, preferenceManagerProvider, analyticsManagerProvider);
  }

  /**
   * Sets the base-class fields first through BaseActivity_MembersInjector, then this activity's
   * two fields.
   */
  @Override
  public void injectMembers(GdprActivity instance) {
    BaseActivity_MembersInjector.injectAppLock(instance, appLockProvider.get());
    BaseActivity_MembersInjector.injectMInterstitialAdHolder(instance, interstitialAdHolderProvider.get());
    injectPreferenceManager(instance, preferenceManagerProvider.get());
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }

  /**
   * Writes the package-private field directly, which is why preferenceManager in GdprActivity
   * cannot be made private.
   */
  @InjectedFieldSignature("com.mg.kode.kodebrowser.ui.onboarding.GdprActivity.preferenceManager")
  public static void injectPreferenceManager(GdprActivity instance,
      PreferenceManager preferenceManager) {
    instance.preferenceManager = preferenceManager;
  }

  /**
   * Same pattern as above; analyticsManager in GdprActivity must stay non-private for this
   * assignment to compile.
   */
  @InjectedFieldSignature("com.mg.kode.kodebrowser.ui.onboarding.GdprActivity.analyticsManager")
  public static void injectAnalyticsManager(GdprActivity instance,
      AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }
}
