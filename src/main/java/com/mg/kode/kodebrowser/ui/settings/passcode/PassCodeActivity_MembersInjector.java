/*
 * Fills PassCodeActivity's injected fields from four providers and calls each provider's get()
 * again on every injectMembers call. The app lock and the base class's interstitial holder are set
 * through BaseActivity_MembersInjector. This class's own interstitialAdHolder and resourceProvider
 * are then set by the static helpers below, which write the fields directly, so those fields
 * cannot be private.
 */
package com.mg.kode.kodebrowser.ui.settings.passcode;

import com.mg.kode.kodebrowser.interstitialads.KodeInterstitialAdHolder;
import com.mg.kode.kodebrowser.managers.AppLock;
import com.mg.kode.kodebrowser.managers.ResourceProvider;
import com.mg.kode.kodebrowser.ui.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class PassCodeActivity_MembersInjector implements MembersInjector<PassCodeActivity> {
  private final Provider<AppLock> appLockProvider;

  /**
   * Two providers of the same type feed two separate fields, the base class's and this class's;
   * whether they yield one instance depends on how the holder is bound.
   */
  private final Provider<KodeInterstitialAdHolder> mInterstitialAdHolderProvider;

  private final Provider<KodeInterstitialAdHolder> interstitialAdHolderProvider;

  private final Provider<ResourceProvider> resourceProvider;

  public PassCodeActivity_MembersInjector(Provider<AppLock> appLockProvider,
      Provider<KodeInterstitialAdHolder> mInterstitialAdHolderProvider,
      Provider<KodeInterstitialAdHolder> interstitialAdHolderProvider,
      Provider<ResourceProvider> resourceProvider) {
    this.appLockProvider = appLockProvider;
    this.mInterstitialAdHolderProvider = mInterstitialAdHolderProvider;
    this.interstitialAdHolderProvider = interstitialAdHolderProvider;
    this.resourceProvider = resourceProvider;
  }

  public static MembersInjector<PassCodeActivity> create(Provider<AppLock> appLockProvider,
      Provider<KodeInterstitialAdHolder> mInterstitialAdHolderProvider,
      Provider<KodeInterstitialAdHolder> interstitialAdHolderProvider,
      Provider<ResourceProvider> resourceProvider) {
    return new PassCodeActivity_MembersInjector(appLockProvider, mInterstitialAdHolderProvider, interstitialAdHolderProvider, resourceProvider);
  }

  @Override
  public void injectMembers(PassCodeActivity instance) {
    // The base class fields are filled before this class's own fields.
    BaseActivity_MembersInjector.injectAppLock(instance, appLockProvider.get());
    BaseActivity_MembersInjector.injectMInterstitialAdHolder(instance, mInterstitialAdHolderProvider.get());
    injectInterstitialAdHolder(instance, interstitialAdHolderProvider.get());
    injectResourceProvider(instance, resourceProvider.get());
  }

  /**
   * The annotation records which field this helper writes.
   */
  @InjectedFieldSignature("com.mg.kode.kodebrowser.ui.settings.passcode.PassCodeActivity.interstitialAdHolder")
  public static void injectInterstitialAdHolder(PassCodeActivity instance,
      KodeInterstitialAdHolder interstitialAdHolder) {
    instance.interstitialAdHolder = interstitialAdHolder;
  }

  @InjectedFieldSignature("com.mg.kode.kodebrowser.ui.settings.passcode.PassCodeActivity.resourceProvider")
  public static void injectResourceProvider(PassCodeActivity instance,
      ResourceProvider resourceProvider) {
    instance.resourceProvider = resourceProvider;
  }
}
