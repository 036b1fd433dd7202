/*
 * Builds DefaultTabsRepository from a database provider. get() reads the provider on each call and
 * creates a new repository through newInstance.
 */
package com.mg.kode.kodebrowser.data;

import com.mg.kode.kodebrowser.data.local.KodeDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultTabsRepository_Factory implements Factory<DefaultTabsRepository> {
  private final Provider<KodeDatabase> databaseProvider;

  public DefaultTabsRepository_Factory(Provider<KodeDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  public static DefaultTabsRepository_Factory create(Provider<KodeDatabase> databaseProvider) {
    return new DefaultTabsRepository_Factory(databaseProvider);
  }

  /**
   * Direct construction path that skips the provider.
   */
  public static DefaultTabsRepository newInstance(KodeDatabase database) {
    return new DefaultTabsRepository(database);
  }

  @Override
  public DefaultTabsRepository get() {
    return newInstance(databaseProvider.get());
  }
}
