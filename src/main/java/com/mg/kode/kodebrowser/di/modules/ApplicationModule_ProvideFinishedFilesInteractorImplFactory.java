/*
 * Dagger factory for LoadMediaInteractor: get() takes the application Context from its provider
 * and passes it to provideFinishedFilesInteractorImpl. A null result throws a NullPointerException
 * with the message below.
 */
package com.mg.kode.kodebrowser.di.modules;

import android.content.Context;

import com.mg.kode.kodebrowser.ui.file_system.LoadMediaInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideFinishedFilesInteractorImplFactory implements Factory<LoadMediaInteractor> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideFinishedFilesInteractorImplFactory(ApplicationModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LoadMediaInteractor get() {
    // Each call builds a new interactor; the singleton reuse the module asks for is applied
    // outside this class.
    return provideFinishedFilesInteractorImpl(module, contextProvider.get());
  }

  public static ApplicationModule_ProvideFinishedFilesInteractorImplFactory create(ApplicationModule module, Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideFinishedFilesInteractorImplFactory(module, contextProvider);
  }

  /**
   * Static path for callers that already hold a Context.
   */
  public static LoadMediaInteractor provideFinishedFilesInteractorImpl(ApplicationModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideFinishedFilesInteractorImpl(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
