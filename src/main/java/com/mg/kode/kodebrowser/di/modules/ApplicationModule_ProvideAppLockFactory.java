/*
 * Dagger factory for AppLock: get() fetches the PreferenceManager at call time and passes it to
 * provideAppLock, whose result must not be null. A null return throws a NullPointerException with
 * the message below.
 */
package com.mg.kode.kodebrowser.di.modules;

import com.mg.kode.kodebrowser.data.local.PreferenceManager;
import com.mg.kode.kodebrowser.managers.AppLock;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideAppLockFactory implements Factory<AppLock> {
  private final ApplicationModule module;

  private final Provider<PreferenceManager> preferenceManagerProvider;

  public ApplicationModule_ProvideAppLockFactory(ApplicationModule module, Provider<PreferenceManager> preferenceManagerProvider) {
    this.module = module;
    this.preferenceManagerProvider = preferenceManagerProvider;
  }

  @Override
  public AppLock get() {
    // No caching here: each call runs the module method again and yields a new AppLock.
    return provideAppLock(module, preferenceManagerProvider.get());
  }

  public static ApplicationModule_ProvideAppLockFactory create(ApplicationModule module, Provider<PreferenceManager> preferenceManagerProvider) {
    return new ApplicationModule_ProvideAppLockFactory(module, preferenceManagerProvider);
  }

  /**
   * Static path for callers that already hold a PreferenceManager.
   */
  public static AppLock provideAppLock(ApplicationModule instance, PreferenceManager preferenceManager) {
    return Preconditions.checkNotNull(instance.provideAppLock(preferenceManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
