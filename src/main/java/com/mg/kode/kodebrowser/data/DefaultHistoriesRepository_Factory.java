/*
 * Dagger factory for DefaultHistoriesRepository; it takes the context provider first and the
 * database provider second, matching the constructor's parameter order. Each get() reads both
 * providers and builds a new repository, keeping no instance itself. newInstance() calls the
 * constructor with values the caller already has.
 */
package com.mg.kode.kodebrowser.data;

import android.content.Context;

import com.mg.kode.kodebrowser.data.local.KodeDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultHistoriesRepository_Factory implements Factory<DefaultHistoriesRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<KodeDatabase> databaseProvider;

  public DefaultHistoriesRepository_Factory(Provider<Context> contextProvider,
      Provider<KodeDatabase> databaseProvider) {
    this.contextProvider = contextProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public DefaultHistoriesRepository get() {
    return newInstance(contextProvider.get(), databaseProvider.get());
  }

  public static DefaultHistoriesRepository_Factory create(Provider<Context> contextProvider,
      Provider<KodeDatabase> databaseProvider) {
    return new DefaultHistoriesRepository_Factory(contextProvider, databaseProvider);
  }

  public static DefaultHistoriesRepository newInstance(Context mContext, KodeDatabase database) {
    return new DefaultHistoriesRepository(mContext, database);
  }
}
