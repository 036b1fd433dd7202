/*
 * Dagger factory that exposes LoadMediaInteractor as ILoadMediaInteractor. get() pulls the
 * implementation from its provider at call time and returns it through the module, so both types
 * resolve to the object that provider supplies.
 */
package com.mg.kode.kodebrowser.di.modules;

import com.mg.kode.kodebrowser.ui.file_system.ILoadMediaInteractor;
import com.mg.kode.kodebrowser.ui.file_system.LoadMediaInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideFinishedFilesInteractorFactory implements Factory<ILoadMediaInteractor> {
  private final ApplicationModule module;

  private final Provider<LoadMediaInteractor> interactorProvider;

  public ApplicationModule_ProvideFinishedFilesInteractorFactory(ApplicationModule module, Provider<LoadMediaInteractor> interactorProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public ILoadMediaInteractor get() {
    // A null from the module throws a NullPointerException with the message below.
    return provideFinishedFilesInteractor(module, interactorProvider.get());
  }

  public static ApplicationModule_ProvideFinishedFilesInteractorFactory create(ApplicationModule module, Provider<LoadMediaInteractor> interactorProvider) {
    return new ApplicationModule_ProvideFinishedFilesInteractorFactory(module, interactorProvider);
  }

  /**
   * Static path for callers that already hold a LoadMediaInteractor.
   */
  public static ILoadMediaInteractor provideFinishedFilesInteractor(ApplicationModule instance, LoadMediaInteractor interactor) {
    return Preconditions.checkNotNull(instance.provideFinishedFilesInteractor(interactor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
