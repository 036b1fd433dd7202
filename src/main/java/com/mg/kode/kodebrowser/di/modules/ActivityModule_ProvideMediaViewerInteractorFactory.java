/*
 * Factory for IMediaViewerInteractor: get() fetches a MediaViewerInteractor from
 * interactorProvider and returns it through ActivityModule.provideMediaViewerInteractor after a
 * not-null check.
 */
package com.mg.kode.kodebrowser.di.modules;

import com.mg.kode.kodebrowser.ui.mediaviewer.IMediaViewerInteractor;
import com.mg.kode.kodebrowser.ui.mediaviewer.MediaViewerInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideMediaViewerInteractorFactory implements Factory<IMediaViewerInteractor> {
  private final ActivityModule module;

  private final Provider<MediaViewerInteractor> interactorProvider;

  public ActivityModule_ProvideMediaViewerInteractorFactory(ActivityModule module,
      Provider<MediaViewerInteractor> interactorProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
  }

  /**
   * The factory holds no cached value, so each call repeats the provider fetch and the module
   * call.
   */
  @Override
  public IMediaViewerInteractor get() {
    return provideMediaViewerInteractor(module, interactorProvider.get());
  }

  public static ActivityModule_ProvideMediaViewerInteractorFactory create(ActivityModule module,
      Provider<MediaViewerInteractor> interactorProvider) {
    return new ActivityModule_ProvideMediaViewerInteractorFactory(module, interactorProvider);
  }

  public static IMediaViewerInteractor provideMediaViewerInteractor(ActivityModule instance,
      MediaViewerInteractor interactor) {
    return Preconditions.checkNotNull(instance.provideMediaViewerInteractor(interactor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
