/*
 * Dagger factory that builds a SearchInteractor from a SearchRepository taken from the injected
 * provider. get asks the provider each time and returns a new interactor. newInstance does the
 * construction alone, for callers that already hold a repository.
 */
package com.mg.kode.kodebrowser.ui.home.search;

import com.mg.kode.kodebrowser.data.SearchRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchInteractor_Factory implements Factory<SearchInteractor> {
  private final Provider<SearchRepository> repositoryProvider;

  public SearchInteractor_Factory(Provider<SearchRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SearchInteractor get() {
    return newInstance(repositoryProvider.get());
  }

  public static SearchInteractor_Factory create(
      Provider<SearchRepository> repositoryProvider) {
    return new SearchInteractor_Factory(repositoryProvider);
  }

  public static SearchInteractor newInstance(SearchRepository repository) {
    return new SearchInteractor(repository);
  }
}
