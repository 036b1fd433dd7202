/*
 * Dagger factory for BookmarksRepository: get() takes a DefaultBookmarksRepository from its
 * provider and returns it through the module as the interface type. The module binding is
 * unscoped, so whether two calls return the same object depends only on the provider behind
 * repositoryProvider.
 */
package com.mg.kode.kodebrowser.di.modules;

import com.mg.kode.kodebrowser.data.BookmarksRepository;
import com.mg.kode.kodebrowser.data.DefaultBookmarksRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideBookmarksRepositoryFactory implements Factory<BookmarksRepository> {
  private final ApplicationModule module;

  private final Provider<DefaultBookmarksRepository> repositoryProvider;

  public ApplicationModule_ProvideBookmarksRepositoryFactory(ApplicationModule module, Provider<DefaultBookmarksRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public BookmarksRepository get() {
    // A null from the module throws a NullPointerException with the message below.
    return provideBookmarksRepository(module, repositoryProvider.get());
  }

  public static ApplicationModule_ProvideBookmarksRepositoryFactory create(ApplicationModule module, Provider<DefaultBookmarksRepository> repositoryProvider) {
    return new ApplicationModule_ProvideBookmarksRepositoryFactory(module, repositoryProvider);
  }

  /**
   * Static path for callers that already hold a DefaultBookmarksRepository.
   */
  public static BookmarksRepository provideBookmarksRepository(ApplicationModule instance, DefaultBookmarksRepository repository) {
    return Preconditions.checkNotNull(instance.provideBookmarksRepository(repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
