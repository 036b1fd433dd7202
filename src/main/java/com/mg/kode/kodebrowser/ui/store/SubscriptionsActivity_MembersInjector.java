/*
 * Fills SubscriptionsActivity's injected fields from four providers. The two fields declared in
 * the base activity are set through BaseActivity_MembersInjector, and preferenceManager and
 * analyticsManager are set directly on the instance. Each provider's get is called once for every
 * injectMembers call, so a scoped or unscoped provider decides whether instances are shared.
 */
package com.mg.kode.kodebrowser.ui.store;

import com.mg.kode.kodebrowser.data.local.PreferenceManager;
import com.mg.kode.kodebrowser.interstitialads.KodeInterstitialAdHolder;
import com.mg.kode.kodebrowser.managers.AnalyticsManager;
import com.mg.kode.kodebrowser.managers.AppLock;
import com.mg.kode.kodebrowser.ui.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class SubscriptionsActivity_MembersInjector implements MembersInjector<SubscriptionsActivity> {
  private final Provider<AppLock> appLockProvider;

  private final Provider<KodeInterstitialAdHolder> mInterstitialAdHolderProvider;

  private final Provider<PreferenceManager> preferenceManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * Holds the providers for reuse. Nothing is resolved until injectMembers runs.
   */
  public SubscriptionsActivity_MembersInjector(Provider<AppLock> appLockProvider,
      Provider<KodeInterstitialAdHolder> mInterstitialAdHolderProvider,
      Provider<PreferenceManager> preferenceManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.appLockProvider = appLockProvider;
    this.mInterstitialAdHolderProvider = mInterstitialAdHolderProvider;
    this.preferenceManagerProvider = preferenceManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  /**
   * Static factory with the same argument order as the constructor.
   */
  public static MembersInjector<SubscriptionsActivity> create(Provider<AppLock> appLockProvider,
      Provider<KodeInterstitialAdHolder> mInterstitialAdHolderProvider,
      Provider<PreferenceManager> preferenceManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new SubscriptionsActivity_MembersInjector(appLockProvider, mInterstitialAdHolderProvider, preferenceManagerProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(SubscriptionsActivity instance) {
    // Base-class fields are filled first, then this class's own two fields.
    BaseActivity_MembersInjector.injectAppLock(instance, appLockProvider.get());
    BaseActivity_MembersInjector.injectMInterstitialAdHolder(instance, mInterstitialAdHolderProvider.get());
    injectPreferenceManager(instance, preferenceManagerProvider.get());
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }

  /**
   * Writes the field directly, which is why preferenceManager cannot be private in
   * SubscriptionsActivity.
   */
  @InjectedFieldSignature("com.mg.kode.kodebrowser.ui.store.SubscriptionsActivity.preferenceManager")
  public static void injectPreferenceManager(SubscriptionsActivity instance,
      PreferenceManager preferenceManager) {
    instance.preferenceManager = preferenceManager;
  }

  /**
   * Same direct write for analyticsManager; the annotation names the field it fills.
   */
  @InjectedFieldSignature("com.mg.kode.kodebrowser.ui.store.SubscriptionsActivity.analyticsManager")
  public static void injectAnalyticsManager(SubscriptionsActivity instance,
      AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }
}
