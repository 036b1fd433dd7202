/*
 * Supplies news presenters on request. get asks the interactor provider for an interactor each
 * time and builds a new presenter around it, while create and newInstance are the static ways to
 * make the factory or a presenter directly.
 */
package com.mg.kode.kodebrowser.ui.home.news_feed_section;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewsFeedPresenter_Factory<V extends NewsFeedSectionContract.NewsFeedView>
    implements Factory<NewsFeedPresenter<V>> {
  private final Provider<INewsInteractor> interactorProvider;

  public NewsFeedPresenter_Factory(Provider<INewsInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  @Override
  public NewsFeedPresenter<V> get() {
    return newInstance(interactorProvider.get());
  }

  public static <V extends NewsFeedSectionContract.NewsFeedView> NewsFeedPresenter_Factory<V> create(
      Provider<INewsInteractor> interactorProvider) {
    return new NewsFeedPresenter_Factory<V>(interactorProvider);
  }

  public static <V extends NewsFeedSectionContract.NewsFeedView> NewsFeedPresenter<V> newInstance(
      INewsInteractor interactor) {
    return new NewsFeedPresenter<V>(interactor);
  }
}
