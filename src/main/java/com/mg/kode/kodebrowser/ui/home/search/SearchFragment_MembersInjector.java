/*
 * Dagger members injector for SearchFragment. It holds a provider of the search presenter, and on
 * each injectMembers call it asks the provider for a presenter and assigns it to the fragment's
 * mPresenter field. Whether each call yields a fresh presenter depends on the provider.
 */
package com.mg.kode.kodebrowser.ui.home.search;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class SearchFragment_MembersInjector implements MembersInjector<SearchFragment> {
  private final Provider<SearchScreenContract.SearchPresenter<SearchScreenContract.SearchView>> mPresenterProvider;

  public SearchFragment_MembersInjector(
      Provider<SearchScreenContract.SearchPresenter<SearchScreenContract.SearchView>> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SearchFragment> create(
      Provider<SearchScreenContract.SearchPresenter<SearchScreenContract.SearchView>> mPresenterProvider) {
    return new SearchFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SearchFragment instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  /**
   * Static so the field can be assigned from outside; the annotation records which field is
   * written.
   */
  @InjectedFieldSignature("com.mg.kode.kodebrowser.ui.home.search.SearchFragment.mPresenter")
  public static void injectMPresenter(SearchFragment instance,
      SearchScreenContract.SearchPresenter<SearchScreenContract.SearchView> mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
