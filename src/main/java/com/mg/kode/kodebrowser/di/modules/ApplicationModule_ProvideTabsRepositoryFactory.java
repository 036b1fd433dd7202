/*
 * Supplies a TabsRepository by obtaining a DefaultTabsRepository, calling the module's A method
 * with it, and returning the same object as the interface type. The module and provider are final
 * and are set once in the constructor.
 */
package com.mg.kode.kodebrowser.di.modules;

import com.mg.kode.kodebrowser.data.DefaultTabsRepository;
import com.mg.kode.kodebrowser.data.TabsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideTabsRepositoryFactory implements Factory<TabsRepository> {
  private final ApplicationModule module;

  private final Provider<DefaultTabsRepository> repositoryProvider;

  public ApplicationModule_ProvideTabsRepositoryFactory(ApplicationModule module,
      Provider<DefaultTabsRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public TabsRepository get() {
    return provideTabsRepository(module, repositoryProvider.get());
  }

  public static ApplicationModule_ProvideTabsRepositoryFactory create(ApplicationModule module,
      Provider<DefaultTabsRepository> repositoryProvider) {
    return new ApplicationModule_ProvideTabsRepositoryFactory(module, repositoryProvider);
  }

  public static TabsRepository provideTabsRepository(ApplicationModule instance,
      DefaultTabsRepository repository) {
    // A's result is discarded, and callers get the repository that was passed in.
    instance.A(repository);
    // A null from the provider throws NullPointerException here.
    return Preconditions.checkNotNull(repository, "Cannot return null from a non-@Nullable @Provides method");
  }
}
