/*
 * Creates DetailsPresenter instances for Dagger. get() builds one through the constructor with the
 * interactor and then sets the ad holder field through the members injector, so each instance it
 * returns has both dependencies. Every get() call asks both providers for values and returns a new
 * presenter.
 */
package com.mg.kode.kodebrowser.ui.files.details;

import com.mg.kode.kodebrowser.interstitialads.KodeInterstitialAdHolder;
import com.mg.kode.kodebrowser.ui.files.IDownloadInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DetailsPresenter_Factory<V extends DetailsContract.DetailsView> implements Factory<DetailsPresenter<V>> {
  private final Provider<IDownloadInteractor> downloadInteractorProvider;

  private final Provider<KodeInterstitialAdHolder> mInterstitialAdHolderProvider;

  public DetailsPresenter_Factory(Provider<IDownloadInteractor> downloadInteractorProvider,
      Provider<KodeInterstitialAdHolder> mInterstitialAdHolderProvider) {
    this.downloadInteractorProvider = downloadInteractorProvider;
    this.mInterstitialAdHolderProvider = mInterstitialAdHolderProvider;
  }

  @Override
  public DetailsPresenter<V> get() {
    // Constructor injection has to finish before field injection, because the field is set on the
    // finished instance.
    DetailsPresenter<V> instance = newInstance(downloadInteractorProvider.get());
    DetailsPresenter_MembersInjector.injectMInterstitialAdHolder(instance, mInterstitialAdHolderProvider.get());
    return instance;
  }

  public static <V extends DetailsContract.DetailsView> DetailsPresenter_Factory<V> create(
      Provider<IDownloadInteractor> downloadInteractorProvider,
      Provider<KodeInterstitialAdHolder> mInterstitialAdHolderProvider) {
    return new DetailsPresenter_Factory<V>(downloadInteractorProvider, mInterstitialAdHolderProvider);
  }

  /**
   * Only runs the constructor, leaving the ad holder field for the caller to set.
   */
  public static <V extends DetailsContract.DetailsView> DetailsPresenter<V> newInstance(
      IDownloadInteractor downloadInteractor) {
    return new DetailsPresenter<V>(downloadInteractor);
  }
}
