/*
 * Supplies a GoogleAPI from the module's v method. v takes no inputs, so only the module is stored
 * and get() just forwards to provideRestAPI.
 */
package com.mg.kode.kodebrowser.di.modules;

import com.mg.kode.kodebrowser.data.network.GoogleAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideRestAPIFactory implements Factory<GoogleAPI> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideRestAPIFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public GoogleAPI get() {
    return provideRestAPI(module);
  }

  public static ApplicationModule_ProvideRestAPIFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideRestAPIFactory(module);
  }

  public static GoogleAPI provideRestAPI(ApplicationModule instance) {
    // A null from v throws NullPointerException; v runs again on each get().
    return Preconditions.checkNotNull(instance.v(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
