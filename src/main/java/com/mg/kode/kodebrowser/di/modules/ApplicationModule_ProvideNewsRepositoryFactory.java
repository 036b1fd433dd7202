/*
 * Supplies a NewsRepository by taking a DefaultNewsRepository from its provider, passing it
 * through the module's r method, and returning that same object. get() resolves the dependency on
 * every call, and the static method does the module call and the null check.
 */
package com.mg.kode.kodebrowser.di.modules;

import com.mg.kode.kodebrowser.data.DefaultNewsRepository;
import com.mg.kode.kodebrowser.data.NewsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideNewsRepositoryFactory implements Factory<NewsRepository> {
  private final ApplicationModule module;

  private final Provider<DefaultNewsRepository> repositoryProvider;

  public ApplicationModule_ProvideNewsRepositoryFactory(ApplicationModule module,
      Provider<DefaultNewsRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public NewsRepository get() {
    return provideNewsRepository(module, repositoryProvider.get());
  }

  public static ApplicationModule_ProvideNewsRepositoryFactory create(ApplicationModule module,
      Provider<DefaultNewsRepository> repositoryProvider) {
    return new ApplicationModule_ProvideNewsRepositoryFactory(module, repositoryProvider);
  }

  public static NewsRepository provideNewsRepository(ApplicationModule instance,
      DefaultNewsRepository repository) {
    // r is called only for its effect; its return value is ignored, and get() yields the argument
    // itself.
    instance.r(repository);
    // The check guards the provider's output, so a null DefaultNewsRepository throws here instead
    // of reaching callers.
    return Preconditions.checkNotNull(repository, "Cannot return null from a non-@Nullable @Provides method");
  }
}
