/*
 * Dagger factory that builds DefaultBookmarksRepository from a database provider and a context
 * provider. Each get() reads fresh values from both providers and calls the constructor, so every
 * call yields a new repository; the factory stores no instance. create() wraps the providers, and
 * newInstance() builds the repository from values the caller already holds.
 */
package com.mg.kode.kodebrowser.data;

import android.content.Context;

import com.mg.kode.kodebrowser.data.local.KodeDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultBookmarksRepository_Factory implements Factory<DefaultBookmarksRepository> {
  private final Provider<KodeDatabase> databaseProvider;

  private final Provider<Context> contextProvider;

  public DefaultBookmarksRepository_Factory(Provider<KodeDatabase> databaseProvider,
      Provider<Context> contextProvider) {
    this.databaseProvider = databaseProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public DefaultBookmarksRepository get() {
    return newInstance(databaseProvider.get(), contextProvider.get());
  }

  public static DefaultBookmarksRepository_Factory create(Provider<KodeDatabase> databaseProvider,
      Provider<Context> contextProvider) {
    return new DefaultBookmarksRepository_Factory(databaseProvider, contextProvider);
  }

  public static DefaultBookmarksRepository newInstance(KodeDatabase database, Context context) {
    return new DefaultBookmarksRepository(database, context);
  }
}
