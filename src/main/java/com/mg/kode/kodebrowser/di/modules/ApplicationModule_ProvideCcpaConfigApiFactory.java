/*
 * Dagger factory for CcpaApi; it has no providers, because the module builds the service and its
 * client itself.
 */
package com.mg.kode.kodebrowser.di.modules;

import com.mg.kode.kodebrowser.data.network.CcpaApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideCcpaConfigApiFactory implements Factory<CcpaApi> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideCcpaConfigApiFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public CcpaApi get() {
    // Each call builds a new Retrofit service; a null result throws a NullPointerException.
    return provideCcpaConfigApi(module);
  }

  public static ApplicationModule_ProvideCcpaConfigApiFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideCcpaConfigApiFactory(module);
  }

  public static CcpaApi provideCcpaConfigApi(ApplicationModule instance) {
    return Preconditions.checkNotNull(instance.provideCcpaConfigApi(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
