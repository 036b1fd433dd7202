/*
 * Builds MediaViewerPresenter instances for dependency injection from three providers. get asks
 * each provider for a value on every call and passes the values to the constructor, so each call
 * returns a new presenter. create wraps the providers, and newInstance calls the constructor with
 * values already in hand.
 */
package com.mg.kode.kodebrowser.ui.mediaviewer;

import com.mg.kode.kodebrowser.ui.file_system.ILoadMediaInteractor;
import com.mg.kode.kodebrowser.ui.home.browser.BrowserInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MediaViewerPresenter_Factory implements Factory<MediaViewerPresenter> {
  private final Provider<MediaViewerInteractor> interactorProvider;

  private final Provider<BrowserInteractor> browserInteractorProvider;

  private final Provider<ILoadMediaInteractor> loadMediaInteractorProvider;

  public MediaViewerPresenter_Factory(Provider<MediaViewerInteractor> interactorProvider,
      Provider<BrowserInteractor> browserInteractorProvider,
      Provider<ILoadMediaInteractor> loadMediaInteractorProvider) {
    this.interactorProvider = interactorProvider;
    this.browserInteractorProvider = browserInteractorProvider;
    this.loadMediaInteractorProvider = loadMediaInteractorProvider;
  }

  @Override
  public MediaViewerPresenter get() {
    // Argument order must match the constructor: interactor, then browser interactor, then
    // load-media interactor.
    return newInstance(interactorProvider.get(), browserInteractorProvider.get(), loadMediaInteractorProvider.get());
  }

  public static MediaViewerPresenter_Factory create(
      Provider<MediaViewerInteractor> interactorProvider,
      Provider<BrowserInteractor> browserInteractorProvider,
      Provider<ILoadMediaInteractor> loadMediaInteractorProvider) {
    return new MediaViewerPresenter_Factory(interactorProvider, browserInteractorProvider, loadMediaInteractorProvider);
  }

  public static MediaViewerPresenter newInstance(MediaViewerInteractor interactor,
      BrowserInteractor browserInteractor, ILoadMediaInteractor loadMediaInteractor) {
    return new MediaViewerPresenter(interactor, browserInteractor, loadMediaInteractor);
  }
}
