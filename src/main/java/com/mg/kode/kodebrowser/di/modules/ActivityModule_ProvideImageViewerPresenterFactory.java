/*
 * Factory for the image viewer presenter contract, parameterized on ImageViewerContract.View. It
 * takes an ImageViewerPresenter from presenterProvider, returns it through
 * ActivityModule.provideImageViewerPresenter and null-checks the result.
 */
package com.mg.kode.kodebrowser.di.modules;

import com.mg.kode.kodebrowser.ui.imageviewer.ImageViewerContract;
import com.mg.kode.kodebrowser.ui.imageviewer.ImageViewerPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideImageViewerPresenterFactory implements Factory<ImageViewerContract.Presenter<ImageViewerContract.View>> {
  private final ActivityModule module;

  private final Provider<ImageViewerPresenter<ImageViewerContract.View>> presenterProvider;

  public ActivityModule_ProvideImageViewerPresenterFactory(ActivityModule module,
      Provider<ImageViewerPresenter<ImageViewerContract.View>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Each call goes back to presenterProvider, so any sharing of one presenter instance depends on
   * that provider or on a wrapper around this factory.
   */
  @Override
  public ImageViewerContract.Presenter<ImageViewerContract.View> get() {
    return provideImageViewerPresenter(module, presenterProvider.get());
  }

  public static ActivityModule_ProvideImageViewerPresenterFactory create(ActivityModule module,
      Provider<ImageViewerPresenter<ImageViewerContract.View>> presenterProvider) {
    return new ActivityModule_ProvideImageViewerPresenterFactory(module, presenterProvider);
  }

  /**
   * Both generic arguments must be ImageViewerContract.View to match the module method's
   * signature; a presenter parameterized on another view type would not fit here.
   */
  public static ImageViewerContract.Presenter<ImageViewerContract.View> provideImageViewerPresenter(
      ActivityModule instance, ImageViewerPresenter<ImageViewerContract.View> presenter) {
    return Preconditions.checkNotNull(instance.provideImageViewerPresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
