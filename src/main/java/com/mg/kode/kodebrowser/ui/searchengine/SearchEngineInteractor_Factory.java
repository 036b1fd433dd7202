/*
 * Dagger Factory that builds a SearchEngineInteractor. Each get() call pulls a SearchRepository
 * from the provider and passes it to newInstance, so every call constructs a new interactor.
 */
package com.mg.kode.kodebrowser.ui.searchengine;

import com.mg.kode.kodebrowser.data.SearchRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchEngineInteractor_Factory implements Factory<SearchEngineInteractor> {
  private final Provider<SearchRepository> repositoryProvider;

  public SearchEngineInteractor_Factory(Provider<SearchRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SearchEngineInteractor get() {
    return newInstance(repositoryProvider.get());
  }

  /**
   * Static entry that only wraps the provider; no repository is resolved until get() is called.
   */
  public static SearchEngineInteractor_Factory create(Provider<SearchRepository> repositoryProvider) {
    return new SearchEngineInteractor_Factory(repositoryProvider);
  }

  /**
   * Builds the interactor directly from an already resolved repository, bypassing the provider.
   */
  public static SearchEngineInteractor newInstance(SearchRepository repository) {
    return new SearchEngineInteractor(repository);
  }
}
