/*
 * Makes news interactors. get draws a repository from the provider on each call and builds a new
 * interactor from it, and the static create and newInstance build the factory or an interactor
 * without one.
 */
package com.mg.kode.kodebrowser.ui.home.news_feed_section;

import com.mg.kode.kodebrowser.data.NewsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewsInteractor_Factory implements Factory<NewsInteractor> {
  private final Provider<NewsRepository> repositoryProvider;

  public NewsInteractor_Factory(Provider<NewsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public NewsInteractor get() {
    return newInstance(repositoryProvider.get());
  }

  public static NewsInteractor_Factory create(Provider<NewsRepository> repositoryProvider) {
    return new NewsInteractor_Factory(repositoryProvider);
  }

  public static NewsInteractor newInstance(NewsRepository repository) {
    return new NewsInteractor(repository);
  }
}
