/*
 * Supplies a SearchRepository by taking a DefaultSearchRepository from its provider, passing it to
 * the module's w method, and returning that same object. get() resolves the dependency each time,
 * and provideSearchEngineRepository does the call and the null check.
 */
package com.mg.kode.kodebrowser.di.modules;

import com.mg.kode.kodebrowser.data.DefaultSearchRepository;
import com.mg.kode.kodebrowser.data.SearchRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideSearchEngineRepositoryFactory implements Factory<SearchRepository> {
  private final ApplicationModule module;

  private final Provider<DefaultSearchRepository> repositoryProvider;

  public ApplicationModule_ProvideSearchEngineRepositoryFactory(ApplicationModule module,
      Provider<DefaultSearchRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SearchRepository get() {
    return provideSearchEngineRepository(module, repositoryProvider.get());
  }

  public static ApplicationModule_ProvideSearchEngineRepositoryFactory create(
      ApplicationModule module, Provider<DefaultSearchRepository> repositoryProvider) {
    return new ApplicationModule_ProvideSearchEngineRepositoryFactory(module, repositoryProvider);
  }

  public static SearchRepository provideSearchEngineRepository(ApplicationModule instance,
      DefaultSearchRepository repository) {
    // Only the call itself matters here; w's result is not used.
    instance.w(repository);
    // The returned object is the provider's DefaultSearchRepository; a null makes this throw
    // NullPointerException.
    return Preconditions.checkNotNull(repository, "Cannot return null from a non-@Nullable @Provides method");
  }
}
