/*
 * Builds DefaultSearchSuggestionsRepository from Providers for the Google API client and the
 * database. get() reads both providers on each call and builds a new instance through newInstance.
 * The argument order is API first, then database.
 */
package com.mg.kode.kodebrowser.data;

import com.mg.kode.kodebrowser.data.local.KodeDatabase;
import com.mg.kode.kodebrowser.data.network.GoogleAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultSearchSuggestionsRepository_Factory implements Factory<DefaultSearchSuggestionsRepository> {
  private final Provider<GoogleAPI> googleAPIProvider;

  private final Provider<KodeDatabase> databaseProvider;

  public DefaultSearchSuggestionsRepository_Factory(Provider<GoogleAPI> googleAPIProvider,
      Provider<KodeDatabase> databaseProvider) {
    this.googleAPIProvider = googleAPIProvider;
    this.databaseProvider = databaseProvider;
  }

  public static DefaultSearchSuggestionsRepository_Factory create(
      Provider<GoogleAPI> googleAPIProvider, Provider<KodeDatabase> databaseProvider) {
    return new DefaultSearchSuggestionsRepository_Factory(googleAPIProvider, databaseProvider);
  }

  public static DefaultSearchSuggestionsRepository newInstance(GoogleAPI googleAPI,
      KodeDatabase database) {
    return new DefaultSearchSuggestionsRepository(googleAPI, database);
  }

  @Override
  public DefaultSearchSuggestionsRepository get() {
    // Order must match the constructor: googleAPI, then database.
    return newInstance(googleAPIProvider.get(), databaseProvider.get());
  }
}
