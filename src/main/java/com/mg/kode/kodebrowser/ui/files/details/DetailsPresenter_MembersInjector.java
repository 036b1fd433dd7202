/*
 * Sets the field-injected ad holder on a DetailsPresenter. injectMembers asks the provider for a
 * value on every call, while the static injectMInterstitialAdHolder writes the field directly and
 * is also used by the factory's get().
 */
package com.mg.kode.kodebrowser.ui.files.details;

import com.mg.kode.kodebrowser.interstitialads.KodeInterstitialAdHolder;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class DetailsPresenter_MembersInjector<V extends DetailsContract.DetailsView> implements MembersInjector<DetailsPresenter<V>> {
  private final Provider<KodeInterstitialAdHolder> mInterstitialAdHolderProvider;

  public DetailsPresenter_MembersInjector(Provider<KodeInterstitialAdHolder> mInterstitialAdHolderProvider) {
    this.mInterstitialAdHolderProvider = mInterstitialAdHolderProvider;
  }

  public static <V extends DetailsContract.DetailsView> MembersInjector<DetailsPresenter<V>> create(
      Provider<KodeInterstitialAdHolder> mInterstitialAdHolderProvider) {
    return new DetailsPresenter_MembersInjector<V>(mInterstitialAdHolderProvider);
  }

  @Override
  public void injectMembers(DetailsPresenter<V> instance) {
    injectMInterstitialAdHolder(instance, mInterstitialAdHolderProvider.get());
  }

  /**
   * The annotation records which field this method fills. The assignment works because the field
   * is package-private and this class is in the same package.
   */
  @InjectedFieldSignature("com.mg.kode.kodebrowser.ui.files.details.DetailsPresenter.mInterstitialAdHolder")
  public static <V extends DetailsContract.DetailsView> void injectMInterstitialAdHolder(
      DetailsPresenter<V> instance, KodeInterstitialAdHolder mInterstitialAdHolder) {
    instance.mInterstitialAdHolder = mInterstitialAdHolder;
  }
}
