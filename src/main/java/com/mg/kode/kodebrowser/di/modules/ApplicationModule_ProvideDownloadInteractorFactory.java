/*
 * Dagger factory that exposes DownloadInteractor as IDownloadInteractor. get() pulls the
 * implementation from its provider at call time and returns it through the module, so callers get
 * exactly the object that provider supplies.
 */
package com.mg.kode.kodebrowser.di.modules;

import com.mg.kode.kodebrowser.ui.files.DownloadInteractor;
import com.mg.kode.kodebrowser.ui.files.IDownloadInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideDownloadInteractorFactory implements Factory<IDownloadInteractor> {
  private final ApplicationModule module;

  private final Provider<DownloadInteractor> interactorProvider;

  public ApplicationModule_ProvideDownloadInteractorFactory(ApplicationModule module, Provider<DownloadInteractor> interactorProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public IDownloadInteractor get() {
    // A null from the module throws a NullPointerException with the message below.
    return provideDownloadInteractor(module, interactorProvider.get());
  }

  public static ApplicationModule_ProvideDownloadInteractorFactory create(ApplicationModule module, Provider<DownloadInteractor> interactorProvider) {
    return new ApplicationModule_ProvideDownloadInteractorFactory(module, interactorProvider);
  }

  /**
   * Static path for callers that already hold the implementation.
   */
  public static IDownloadInteractor provideDownloadInteractor(ApplicationModule instance, DownloadInteractor interactor) {
    return Preconditions.checkNotNull(instance.provideDownloadInteractor(interactor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
