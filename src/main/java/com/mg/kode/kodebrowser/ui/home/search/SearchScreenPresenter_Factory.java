/*
 * Dagger factory for SearchScreenPresenter, generic over the view type V so one factory class
 * serves any SearchView. Each get call pulls an ISearchInteractor from the provider and returns a
 * new presenter built around it. V only fixes the generic type and is never passed in.
 */
package com.mg.kode.kodebrowser.ui.home.search;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchScreenPresenter_Factory<V extends SearchScreenContract.SearchView> implements Factory<SearchScreenPresenter<V>> {
  private final Provider<ISearchInteractor> searchInteractorProvider;

  public SearchScreenPresenter_Factory(
      Provider<ISearchInteractor> searchInteractorProvider) {
    this.searchInteractorProvider = searchInteractorProvider;
  }

  @Override
  public SearchScreenPresenter<V> get() {
    return newInstance(searchInteractorProvider.get());
  }

  /**
   * V is inferred at the call site; the provider does not depend on it.
   */
  public static <V extends SearchScreenContract.SearchView> SearchScreenPresenter_Factory<V> create(
      Provider<ISearchInteractor> searchInteractorProvider) {
    return new SearchScreenPresenter_Factory<V>(searchInteractorProvider);
  }

  public static <V extends SearchScreenContract.SearchView> SearchScreenPresenter<V> newInstance(
      ISearchInteractor searchInteractor) {
    return new SearchScreenPresenter<V>(searchInteractor);
  }
}
