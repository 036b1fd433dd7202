/*
 * Dagger factory for FirebaseLogger. It keeps a Provider of Application and, on each get, asks the
 * provider for the application and passes it to a new FirebaseLogger, so every call yields a fresh
 * logger.
 */
package com.mg.kode.kodebrowser.managers;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FirebaseLogger_Factory implements Factory<FirebaseLogger> {
  private final Provider<Application> applicationProvider;

  public FirebaseLogger_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FirebaseLogger get() {
    return newInstance(applicationProvider.get());
  }

  public static FirebaseLogger_Factory create(Provider<Application> applicationProvider) {
    return new FirebaseLogger_Factory(applicationProvider);
  }

  public static FirebaseLogger newInstance(Application application) {
    return new FirebaseLogger(application);
  }
}
