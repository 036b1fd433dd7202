/*
 * Supplies a HistoriesRepository by taking a DefaultHistoriesRepository from its provider, handing
 * it to the module's o method, and returning that same repository object. get() resolves the
 * dependency, then delegates to the static provideHistoriesRepository. Both the module and the
 * provider are fixed when the factory is built through create() or the constructor. No result is
 * stored, so every get() repeats the lookup.
 */
package com.mg.kode.kodebrowser.di.modules;

import com.mg.kode.kodebrowser.data.DefaultHistoriesRepository;
import com.mg.kode.kodebrowser.data.HistoriesRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideHistoriesRepositoryFactory implements Factory<HistoriesRepository> {
  private final ApplicationModule module;

  private final Provider<DefaultHistoriesRepository> repositoryProvider;

  public ApplicationModule_ProvideHistoriesRepositoryFactory(ApplicationModule module,
      Provider<DefaultHistoriesRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public HistoriesRepository get() {
    return provideHistoriesRepository(module, repositoryProvider.get());
  }

  public static ApplicationModule_ProvideHistoriesRepositoryFactory create(ApplicationModule module,
      Provider<DefaultHistoriesRepository> repositoryProvider) {
    return new ApplicationModule_ProvideHistoriesRepositoryFactory(module, repositoryProvider);
  }

  public static HistoriesRepository provideHistoriesRepository(ApplicationModule instance,
      DefaultHistoriesRepository repository) {
    // Any value o returns is discarded; callers receive the repository that was passed in.
    instance.o(repository);
    // Throws NullPointerException with this message if the provider yielded null.
    return Preconditions.checkNotNull(repository, "Cannot return null from a non-@Nullable @Provides method");
  }
}
