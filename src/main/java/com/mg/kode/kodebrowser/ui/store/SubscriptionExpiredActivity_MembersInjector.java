/*
 * Fills the injected fields of a SubscriptionExpiredActivity from three providers. injectMembers
 * hands the two fields declared on the base activity to BaseActivity_MembersInjector and sets
 * preferenceManager itself. Every call to injectMembers asks each provider for a value through
 * get(), so whether instances are shared depends on how the providers are scoped. The activity
 * triggers this through getActivityComponent().inject(this) in onCreate.
 */
package com.mg.kode.kodebrowser.ui.store;

import com.mg.kode.kodebrowser.data.local.PreferenceManager;
import com.mg.kode.kodebrowser.interstitialads.KodeInterstitialAdHolder;
import com.mg.kode.kodebrowser.managers.AppLock;
import com.mg.kode.kodebrowser.ui.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class SubscriptionExpiredActivity_MembersInjector implements MembersInjector<SubscriptionExpiredActivity> {
  private final Provider<AppLock> appLockProvider;

  private final Provider<KodeInterstitialAdHolder> interstitialAdHolderProvider;

  private final Provider<PreferenceManager> preferenceManagerProvider;

  public SubscriptionExpiredActivity_MembersInjector(Provider<AppLock> appLockProvider,
      Provider<KodeInterstitialAdHolder> interstitialAdHolderProvider,
      Provider<PreferenceManager> preferenceManagerProvider) {
    this.appLockProvider = appLockProvider;
    this.interstitialAdHolderProvider = interstitialAdHolderProvider;
    this.preferenceManagerProvider = preferenceManagerProvider;
  }

  /**
   * Static factory that does the same as calling the constructor with the three providers.
   */
  public static MembersInjector<SubscriptionExpiredActivity> create(
      Provider<AppLock> appLockProvider, Provider<KodeInterstitialAdHolder> interstitialAdHolderProvider,
      Provider<PreferenceManager> preferenceManagerProvider) {
    return new SubscriptionExpiredActivity_MembersInjector(appLockProvider, interstitialAdHolderProvider, preferenceManagerProvider);
  }

  @Override
  public void injectMembers(SubscriptionExpiredActivity instance) {
    // The base class fields are set first, then the field declared on this activity.
    BaseActivity_MembersInjector.injectAppLock(instance, appLockProvider.get());
    BaseActivity_MembersInjector.injectMInterstitialAdHolder(instance, interstitialAdHolderProvider.get());
    injectPreferenceManager(instance, preferenceManagerProvider.get());
  }

  /**
   * Static, so the field can be set without a full injector; this works because preferenceManager
   * has package access.
   */
  @InjectedFieldSignature("com.mg.kode.kodebrowser.ui.store.SubscriptionExpiredActivity.preferenceManager")
  public static void injectPreferenceManager(SubscriptionExpiredActivity instance,
      PreferenceManager preferenceManager) {
    instance.preferenceManager = preferenceManager;
  }
}
