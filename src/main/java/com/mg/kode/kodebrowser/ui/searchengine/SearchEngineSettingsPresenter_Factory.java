/*
 * Generic Dagger Factory for SearchEngineSettingsPresenter over any view type V that extends
 * SearchEngineSettingsView. Each get() resolves an ISearchEngineInteractor from the provider and
 * builds a new presenter around it.
 */
package com.mg.kode.kodebrowser.ui.searchengine;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchEngineSettingsPresenter_Factory<V extends SearchEngineScreenContract.SearchEngineSettingsView> implements Factory<SearchEngineSettingsPresenter<V>> {
  /**
   * The interactor provider is the only dependency, and it does not depend on V.
   */
  private final Provider<ISearchEngineInteractor> interactorProvider;

  public SearchEngineSettingsPresenter_Factory(Provider<ISearchEngineInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  @Override
  public SearchEngineSettingsPresenter<V> get() {
    return newInstance(interactorProvider.get());
  }

  /**
   * V is fixed at the call site. The same provider type serves every V.
   */
  public static <V extends SearchEngineScreenContract.SearchEngineSettingsView> SearchEngineSettingsPresenter_Factory<V> create(
      Provider<ISearchEngineInteractor> interactorProvider) {
    return new SearchEngineSettingsPresenter_Factory<>(interactorProvider);
  }

  public static <V extends SearchEngineScreenContract.SearchEngineSettingsView> SearchEngineSettingsPresenter<V> newInstance(
      ISearchEngineInteractor interactor) {
    // The diamond lets the compiler infer V from this method's return type.
    return new SearchEngineSettingsPresenter<>(interactor);
  }
}
