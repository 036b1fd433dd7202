/*
 * Supplies a QuickLaunchRepository. get() obtains a DefaultQuickLaunchRepository, and the static
 * provideQuickLaunchRepository hands it to the module's t method. It then returns that same
 * instance, widened to the interface type. create() and the public constructor build identical
 * factories.
 */
package com.mg.kode.kodebrowser.di.modules;

import com.mg.kode.kodebrowser.data.DefaultQuickLaunchRepository;
import com.mg.kode.kodebrowser.data.QuickLaunchRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideQuickLaunchRepositoryFactory implements Factory<QuickLaunchRepository> {
  private final ApplicationModule module;

  private final Provider<DefaultQuickLaunchRepository> repositoryProvider;

  public ApplicationModule_ProvideQuickLaunchRepositoryFactory(ApplicationModule module,
      Provider<DefaultQuickLaunchRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public QuickLaunchRepository get() {
    return provideQuickLaunchRepository(module, repositoryProvider.get());
  }

  public static ApplicationModule_ProvideQuickLaunchRepositoryFactory create(
      ApplicationModule module, Provider<DefaultQuickLaunchRepository> repositoryProvider) {
    return new ApplicationModule_ProvideQuickLaunchRepositoryFactory(module, repositoryProvider);
  }

  public static QuickLaunchRepository provideQuickLaunchRepository(ApplicationModule instance,
      DefaultQuickLaunchRepository repository) {
    // Whatever t returns is dropped; this method returns its argument, not t's result.
    instance.t(repository);
    // A null repository from the provider causes a NullPointerException with this message.
    return Preconditions.checkNotNull(repository, "Cannot return null from a non-@Nullable @Provides method");
  }
}
