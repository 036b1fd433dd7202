/*
 * Resolves NewsListContract.NewsListPresenter<NewsListView> by pulling a concrete
 * NewsListPresenter from its provider inside get(). The static provideNewsListPresenter passes
 * that presenter to ActivityModule and then returns it as the contract type. create() and the
 * public constructor do the same thing, storing the module and provider for later get() calls.
 */
package com.mg.kode.kodebrowser.di.modules;

import com.mg.kode.kodebrowser.ui.home.news_feed_section.news_listing.NewsListContract;
import com.mg.kode.kodebrowser.ui.home.news_feed_section.news_listing.NewsListPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideNewsListPresenterFactory
    implements Factory<NewsListContract.NewsListPresenter<NewsListContract.NewsListView>> {
  private final ActivityModule module;

  private final Provider<NewsListPresenter<NewsListContract.NewsListView>> presenterProvider;

  public ActivityModule_ProvideNewsListPresenterFactory(
      ActivityModule module,
      Provider<NewsListPresenter<NewsListContract.NewsListView>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public NewsListContract.NewsListPresenter<NewsListContract.NewsListView> get() {
    // Delegates to the static method so code that already holds a presenter can use the same path
    // without a provider.
    return provideNewsListPresenter(module, presenterProvider.get());
  }

  public static ActivityModule_ProvideNewsListPresenterFactory create(
      ActivityModule module,
      Provider<NewsListPresenter<NewsListContract.NewsListView>> presenterProvider) {
    return new ActivityModule_ProvideNewsListPresenterFactory(module, presenterProvider);
  }

  public static NewsListContract.NewsListPresenter<NewsListContract.NewsListView>
      provideNewsListPresenter(
          ActivityModule module, NewsListPresenter<NewsListContract.NewsListView> presenter) {
    // Any effect of this call lies in ActivityModule; the object returned below is the argument,
    // unchanged.
    module.provideNewsListPresenter(presenter);
    // Null from the provider fails here with NullPointerException rather than reaching the view
    // layer.
    return Preconditions.checkNotNull(
        presenter, "Cannot return null from a non-@Nullable @Provides method");
  }
}
