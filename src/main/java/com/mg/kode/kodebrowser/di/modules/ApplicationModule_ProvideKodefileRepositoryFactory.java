/*
 * Produces a KodefileRepository from a KodeDatabase. get() fetches the database from its provider,
 * and the static provideKodefileRepository passes it to the module's q method. The module and
 * provider are set at construction and never reassigned.
 */
package com.mg.kode.kodebrowser.di.modules;

import com.mg.kode.kodebrowser.data.KodefileRepository;
import com.mg.kode.kodebrowser.data.local.KodeDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideKodefileRepositoryFactory implements Factory<KodefileRepository> {
  private final ApplicationModule module;

  private final Provider<KodeDatabase> databaseProvider;

  public ApplicationModule_ProvideKodefileRepositoryFactory(ApplicationModule module,
      Provider<KodeDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public KodefileRepository get() {
    // Each get() does a fresh database lookup and a fresh q call, because this class keeps no
    // result.
    return provideKodefileRepository(module, databaseProvider.get());
  }

  public static ApplicationModule_ProvideKodefileRepositoryFactory create(ApplicationModule module,
      Provider<KodeDatabase> databaseProvider) {
    return new ApplicationModule_ProvideKodefileRepositoryFactory(module, databaseProvider);
  }

  public static KodefileRepository provideKodefileRepository(ApplicationModule instance,
      KodeDatabase database) {
    // If q returns null, this throws NullPointerException with the given message.
    return Preconditions.checkNotNull(instance.q(database), "Cannot return null from a non-@Nullable @Provides method");
  }
}
