/*
 * Builds DefaultSearchRepository from Providers for the database, the Google API client and the
 * preference manager. get() reads each provider once per call and passes the values through
 * newInstance, which calls the constructor in that same order.
 */
package com.mg.kode.kodebrowser.data;

import com.mg.kode.kodebrowser.data.local.KodeDatabase;
import com.mg.kode.kodebrowser.data.local.PreferenceManager;
import com.mg.kode.kodebrowser.data.network.GoogleAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultSearchRepository_Factory implements Factory<DefaultSearchRepository> {
  private final Provider<KodeDatabase> databaseProvider;

  private final Provider<GoogleAPI> restapiProvider;

  private final Provider<PreferenceManager> preferenceManagerProvider;

  public DefaultSearchRepository_Factory(Provider<KodeDatabase> databaseProvider,
      Provider<GoogleAPI> restapiProvider, Provider<PreferenceManager> preferenceManagerProvider) {
    this.databaseProvider = databaseProvider;
    this.restapiProvider = restapiProvider;
    this.preferenceManagerProvider = preferenceManagerProvider;
  }

  /**
   * Stores the three providers; nothing is read from them until get() is called.
   */
  public static DefaultSearchRepository_Factory create(Provider<KodeDatabase> databaseProvider,
      Provider<GoogleAPI> restapiProvider, Provider<PreferenceManager> preferenceManagerProvider) {
    return new DefaultSearchRepository_Factory(databaseProvider, restapiProvider, preferenceManagerProvider);
  }

  public static DefaultSearchRepository newInstance(KodeDatabase database, GoogleAPI restapi,
      PreferenceManager preferenceManager) {
    return new DefaultSearchRepository(database, restapi, preferenceManager);
  }

  @Override
  public DefaultSearchRepository get() {
    // A new repository is created on every get() call.
    return newInstance(databaseProvider.get(), restapiProvider.get(), preferenceManagerProvider.get());
  }
}
