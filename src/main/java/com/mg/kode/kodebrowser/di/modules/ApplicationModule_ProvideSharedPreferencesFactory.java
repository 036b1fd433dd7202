/*
 * Supplies SharedPreferences from the module's argument-free y method; only the module reference
 * is stored.
 */
package com.mg.kode.kodebrowser.di.modules;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideSharedPreferencesFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public SharedPreferences get() {
    // Nothing is cached, so each get() calls y again.
    return provideSharedPreferences(module);
  }

  public static ApplicationModule_ProvideSharedPreferencesFactory create(
      ApplicationModule module) {
    return new ApplicationModule_ProvideSharedPreferencesFactory(module);
  }

  public static SharedPreferences provideSharedPreferences(ApplicationModule instance) {
    // Throws NullPointerException with this message if y returns null.
    return Preconditions.checkNotNull(instance.y(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
