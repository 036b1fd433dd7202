/*
 * Binds SearchScreenContract.SearchPresenter<SearchView> to a SearchScreenPresenter taken from the
 * stored provider. get() fetches the concrete presenter and passes it to the static
 * provideSearchScreenPresenter, which hands it to ActivityModule and returns the same object under
 * the contract type. create() and the constructor both capture the module and provider for later
 * calls.
 */
package com.mg.kode.kodebrowser.di.modules;

import com.mg.kode.kodebrowser.ui.home.search.SearchScreenContract;
import com.mg.kode.kodebrowser.ui.home.search.SearchScreenPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideSearchScreenPresenterFactory
    implements Factory<SearchScreenContract.SearchPresenter<SearchScreenContract.SearchView>> {
  private final ActivityModule module;

  /**
   * Holds the concrete generic presenter type; narrowing to the contract interface happens only at
   * the return.
   */
  private final Provider<SearchScreenPresenter<SearchScreenContract.SearchView>> presenterProvider;

  public ActivityModule_ProvideSearchScreenPresenterFactory(
      ActivityModule module,
      Provider<SearchScreenPresenter<SearchScreenContract.SearchView>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public SearchScreenContract.SearchPresenter<SearchScreenContract.SearchView> get() {
    // The provider is queried on every get(), so a new instance may be supplied each time.
    return provideSearchScreenPresenter(module, presenterProvider.get());
  }

  public static ActivityModule_ProvideSearchScreenPresenterFactory create(
      ActivityModule module,
      Provider<SearchScreenPresenter<SearchScreenContract.SearchView>> presenterProvider) {
    return new ActivityModule_ProvideSearchScreenPresenterFactory(module, presenterProvider);
  }

  public static SearchScreenContract.SearchPresenter<SearchScreenContract.SearchView>
      provideSearchScreenPresenter(
          ActivityModule module,
          SearchScreenPresenter<SearchScreenContract.SearchView> presenter) {
    module.provideSearchScreenPresenter(presenter);
    // The presenter argument, not the module's result, is what callers receive, provided it is
    // non-null; otherwise NullPointerException with this message.
    return Preconditions.checkNotNull(
        presenter, "Cannot return null from a non-@Nullable @Provides method");
  }
}
