/*
 * Builds NewsListPresenter instances for injection. get pulls an INewsInteractor from its provider
 * and passes it to newInstance. create wraps a provider in a factory, and the type parameter V
 * only fixes the view type of the presenters it returns.
 */
package com.mg.kode.kodebrowser.ui.home.news_feed_section.news_listing;

import com.mg.kode.kodebrowser.ui.home.news_feed_section.INewsInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewsListPresenter_Factory<V extends NewsListContract.NewsListView>
    implements Factory<NewsListPresenter<V>> {
  private final Provider<INewsInteractor> interactorProvider;

  public NewsListPresenter_Factory(Provider<INewsInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  @Override
  public NewsListPresenter<V> get() {
    // Returns a new presenter on every call, each built with whatever interactor the provider
    // gives at that moment.
    return newInstance(interactorProvider.get());
  }

  public static <V extends NewsListContract.NewsListView> NewsListPresenter_Factory<V> create(
      Provider<INewsInteractor> interactorProvider) {
    return new NewsListPresenter_Factory<V>(interactorProvider);
  }

  public static <V extends NewsListContract.NewsListView> NewsListPresenter<V> newInstance(
      INewsInteractor interactor) {
    return new NewsListPresenter<V>(interactor);
  }
}
