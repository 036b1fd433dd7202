/*
 * Dagger members injector for BaseActivity: it holds providers for the app lock and the
 * interstitial ad holder, and injectMembers takes one instance from each and writes it straight
 * into the activity's fields. The static create method builds it from the two providers, and the
 * per-field static injectors can also be called on their own.
 */
package com.mg.kode.kodebrowser.ui.base;

import com.mg.kode.kodebrowser.interstitialads.KodeInterstitialAdHolder;
import com.mg.kode.kodebrowser.managers.AppLock;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<AppLock> appLockProvider;

  private final Provider<KodeInterstitialAdHolder> mInterstitialAdHolderProvider;

  public BaseActivity_MembersInjector(
      Provider<AppLock> appLockProvider,
      Provider<KodeInterstitialAdHolder> mInterstitialAdHolderProvider) {
    this.appLockProvider = appLockProvider;
    this.mInterstitialAdHolderProvider = mInterstitialAdHolderProvider;
  }

  public static MembersInjector<BaseActivity> create(
      Provider<AppLock> appLockProvider,
      Provider<KodeInterstitialAdHolder> mInterstitialAdHolderProvider) {
    return new BaseActivity_MembersInjector(appLockProvider, mInterstitialAdHolderProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // Each call asks the providers again, so whether activities share one instance depends on the
    // providers' scope.
    injectAppLock(instance, appLockProvider.get());
    injectMInterstitialAdHolder(instance, mInterstitialAdHolderProvider.get());
  }

  @InjectedFieldSignature("com.mg.kode.kodebrowser.ui.base.BaseActivity.appLock")
  public static void injectAppLock(BaseActivity instance, AppLock appLock) {
    instance.appLock = appLock;
  }

  @InjectedFieldSignature("com.mg.kode.kodebrowser.ui.base.BaseActivity.mInterstitialAdHolder")
  public static void injectMInterstitialAdHolder(BaseActivity instance,
      KodeInterstitialAdHolder interstitialAdHolder) {
    instance.interstitialAdHolder = interstitialAdHolder;
  }
}
