/*
 * Supplies NewsListFragment's presenter field from a Provider. create wraps a provider in an
 * injector, and injectMembers takes one presenter from the provider per call and assigns it
 * through injectMPresenter. The static injectMPresenter can also be called directly with a
 * presenter instance.
 */
package com.mg.kode.kodebrowser.ui.home.news_feed_section.news_listing;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class NewsListFragment_MembersInjector
    implements MembersInjector<NewsListFragment> {
  private final Provider<NewsListContract.NewsListPresenter<NewsListContract.NewsListView>> mPresenterProvider;

  public NewsListFragment_MembersInjector(
      Provider<NewsListContract.NewsListPresenter<NewsListContract.NewsListView>> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<NewsListFragment> create(
      Provider<NewsListContract.NewsListPresenter<NewsListContract.NewsListView>> mPresenterProvider) {
    return new NewsListFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(NewsListFragment instance) {
    // Asks the provider for a presenter on every call, so the instance received depends on the
    // provider's scope.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  @InjectedFieldSignature("com.mg.kode.kodebrowser.ui.home.news_feed_section.news_listing.NewsListFragment.mPresenter")
  public static void injectMPresenter(
      NewsListFragment instance,
      NewsListContract.NewsListPresenter<NewsListContract.NewsListView> mPresenter) {
    // Writes the package-visible field directly, which is why this class lives in the fragment's
    // package.
    instance.presenter = mPresenter;
  }
}
