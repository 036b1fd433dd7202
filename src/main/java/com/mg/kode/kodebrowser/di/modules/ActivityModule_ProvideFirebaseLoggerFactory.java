/*
 * Factory for IFirebaseLogger that passes the Application from applicationProvider into
 * ActivityModule.provideFirebaseLogger and rejects a null result.
 */
package com.mg.kode.kodebrowser.di.modules;

import android.app.Application;

import com.mg.kode.kodebrowser.managers.IFirebaseLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideFirebaseLoggerFactory implements Factory<IFirebaseLogger> {
  private final ActivityModule module;

  private final Provider<Application> applicationProvider;

  public ActivityModule_ProvideFirebaseLoggerFactory(ActivityModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  /**
   * The module method constructs a new FirebaseLogger on every call, so each get() on this factory
   * yields a distinct logger unless something above it caches the result.
   */
  @Override
  public IFirebaseLogger get() {
    return provideFirebaseLogger(module, applicationProvider.get());
  }

  public static ActivityModule_ProvideFirebaseLoggerFactory create(ActivityModule module,
      Provider<Application> applicationProvider) {
    return new ActivityModule_ProvideFirebaseLoggerFactory(module, applicationProvider);
  }

  public static IFirebaseLogger provideFirebaseLogger(ActivityModule instance,
      Application application) {
    return Preconditions.checkNotNull(instance.provideFirebaseLogger(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
