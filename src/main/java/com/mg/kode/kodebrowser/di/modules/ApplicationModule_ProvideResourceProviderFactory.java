/*
 * Yields a ResourceProvider that the module's u method builds from a Context. get() fetches the
 * Context and delegates to the static provideResourceProvider. Anyone holding an ApplicationModule
 * and a Context can also call that static method directly.
 */
package com.mg.kode.kodebrowser.di.modules;

import android.content.Context;

import com.mg.kode.kodebrowser.managers.ResourceProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideResourceProviderFactory implements Factory<ResourceProvider> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideResourceProviderFactory(ApplicationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ResourceProvider get() {
    // Each call reads the Context provider again and calls u again, since no instance is kept.
    return provideResourceProvider(module, contextProvider.get());
  }

  public static ApplicationModule_ProvideResourceProviderFactory create(ApplicationModule module,
      Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideResourceProviderFactory(module, contextProvider);
  }

  public static ResourceProvider provideResourceProvider(ApplicationModule instance,
      Context context) {
    // Throws NullPointerException if u returns null.
    return Preconditions.checkNotNull(instance.u(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
