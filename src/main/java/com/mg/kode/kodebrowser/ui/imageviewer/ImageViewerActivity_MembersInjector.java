/*
 * Fills the injected fields of the image viewer activity from three providers: first the app lock
 * and interstitial ad holder that belong to the base activity, then the presenter. Each
 * injectMembers call asks every provider for a value, so the scoping of those bindings decides
 * whether instances are shared between activities.
 */
package com.mg.kode.kodebrowser.ui.imageviewer;

import com.mg.kode.kodebrowser.interstitialads.KodeInterstitialAdHolder;
import com.mg.kode.kodebrowser.managers.AppLock;
import com.mg.kode.kodebrowser.ui.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ImageViewerActivity_MembersInjector implements MembersInjector<ImageViewerActivity> {
  private final Provider<AppLock> appLockProvider;

  private final Provider<KodeInterstitialAdHolder> mInterstitialAdHolderProvider;

  private final Provider<ImageViewerContract.Presenter<ImageViewerContract.View>>
      presenterProvider;

  /**
   * Keeps the providers and reads nothing from them until injectMembers runs.
   */
  public ImageViewerActivity_MembersInjector(
      Provider<AppLock> appLockProvider,
      Provider<KodeInterstitialAdHolder> mInterstitialAdHolderProvider,
      Provider<ImageViewerContract.Presenter<ImageViewerContract.View>> presenterProvider) {
    this.appLockProvider = appLockProvider;
    this.mInterstitialAdHolderProvider = mInterstitialAdHolderProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static factory that only forwards to the constructor.
   */
  public static MembersInjector<ImageViewerActivity> create(
      Provider<AppLock> appLockProvider,
      Provider<KodeInterstitialAdHolder> mInterstitialAdHolderProvider,
      Provider<ImageViewerContract.Presenter<ImageViewerContract.View>> presenterProvider) {
    return new ImageViewerActivity_MembersInjector(
        appLockProvider, mInterstitialAdHolderProvider, presenterProvider);
  }

  @Override
  public void injectMembers(ImageViewerActivity instance) {
    // The base class fields are filled through the base class injector before this class's own
    // field.
    com.mg.kode.kodebrowser.ui.base.BaseActivity_MembersInjector.injectAppLock(
        instance, appLockProvider.get());
    com.mg.kode.kodebrowser.ui.base.BaseActivity_MembersInjector.injectMInterstitialAdHolder(
        instance, mInterstitialAdHolderProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Static so that a single field can be injected on its own; it writes the field directly, so
   * presenter cannot be private in the activity.
   */
  @InjectedFieldSignature("com.mg.kode.kodebrowser.ui.imageviewer.ImageViewerActivity.presenter")
  public static void injectPresenter(
      ImageViewerActivity instance, ImageViewerContract.Presenter<ImageViewerContract.View> presenter) {
    instance.presenter = presenter;
  }
}
