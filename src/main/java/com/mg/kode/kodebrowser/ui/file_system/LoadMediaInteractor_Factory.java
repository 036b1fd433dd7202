/*
 * Dagger factory that builds a LoadMediaInteractor from a Context provider. Each get call asks the
 * provider for a Context and constructs a new interactor, so nothing is cached here.
 */
package com.mg.kode.kodebrowser.ui.file_system;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoadMediaInteractor_Factory implements Factory<LoadMediaInteractor> {
  private final Provider<Context> contextProvider;

  public LoadMediaInteractor_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LoadMediaInteractor get() {
    return newInstance(contextProvider.get());
  }

  public static LoadMediaInteractor_Factory create(Provider<Context> contextProvider) {
    return new LoadMediaInteractor_Factory(contextProvider);
  }

  public static LoadMediaInteractor newInstance(Context context) {
    return new LoadMediaInteractor(context);
  }
}
