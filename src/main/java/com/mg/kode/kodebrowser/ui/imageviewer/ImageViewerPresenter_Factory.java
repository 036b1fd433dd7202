/*
 * Builds image viewer presenters for dependency injection, taking a new interactor from its
 * provider on each get call.
 */
package com.mg.kode.kodebrowser.ui.imageviewer;

import com.mg.kode.kodebrowser.ui.files.IDownloadInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImageViewerPresenter_Factory<V extends ImageViewerContract.View> implements Factory<ImageViewerPresenter<V>> {
  private final Provider<IDownloadInteractor> interactorProvider;

  public ImageViewerPresenter_Factory(Provider<IDownloadInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  @Override
  public ImageViewerPresenter<V> get() {
    // Each call creates a new presenter rather than reusing one.
    return newInstance(interactorProvider.get());
  }

  /**
   * Static factory that wraps the provider without calling it.
   */
  public static <V extends ImageViewerContract.View> ImageViewerPresenter_Factory<V> create(
      Provider<IDownloadInteractor> interactorProvider) {
    return new ImageViewerPresenter_Factory<V>(interactorProvider);
  }

  /**
   * Builds a presenter directly from an interactor that is already available, without going
   * through a provider.
   */
  public static <V extends ImageViewerContract.View> ImageViewerPresenter<V> newInstance(
      IDownloadInteractor interactor) {
    return new ImageViewerPresenter<V>(interactor);
  }
}
