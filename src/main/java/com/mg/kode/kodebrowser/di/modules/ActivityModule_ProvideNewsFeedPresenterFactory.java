/*
 * Exposes NewsFeedPresenter as the NewsFeedSectionContract.NewsFeedPresenter binding,
 * parameterised on NewsFeedView. Control runs from get() to the injected provider, then into the
 * static provideNewsFeedPresenter, which gives the instance to ActivityModule and returns it under
 * the contract type. The module and provider are fixed at construction, so one factory always
 * resolves through the same pair.
 */
package com.mg.kode.kodebrowser.di.modules;

import com.mg.kode.kodebrowser.ui.home.news_feed_section.NewsFeedPresenter;
import com.mg.kode.kodebrowser.ui.home.news_feed_section.NewsFeedSectionContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideNewsFeedPresenterFactory
    implements Factory<NewsFeedSectionContract.NewsFeedPresenter<NewsFeedSectionContract.NewsFeedView>> {
  private final ActivityModule module;

  /**
   * Typed as the concrete generic class; the upcast to the contract interface happens only in the
   * static provide method's return type.
   */
  private final Provider<NewsFeedPresenter<NewsFeedSectionContract.NewsFeedView>> presenterProvider;

  public ActivityModule_ProvideNewsFeedPresenterFactory(
      ActivityModule module,
      Provider<NewsFeedPresenter<NewsFeedSectionContract.NewsFeedView>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public NewsFeedSectionContract.NewsFeedPresenter<NewsFeedSectionContract.NewsFeedView> get() {
    // The provider is consulted on every get(), not once at construction.
    return provideNewsFeedPresenter(module, presenterProvider.get());
  }

  public static ActivityModule_ProvideNewsFeedPresenterFactory create(
      ActivityModule module,
      Provider<NewsFeedPresenter<NewsFeedSectionContract.NewsFeedView>> presenterProvider) {
    return new ActivityModule_ProvideNewsFeedPresenterFactory(module, presenterProvider);
  }

  public static NewsFeedSectionContract.NewsFeedPresenter<NewsFeedSectionContract.NewsFeedView>
      provideNewsFeedPresenter(
          ActivityModule module,
          NewsFeedPresenter<NewsFeedSectionContract.NewsFeedView> presenter) {
    module.provideNewsFeedPresenter(presenter);
    // Returns the instance that was passed in, after a non-null check that throws
    // NullPointerException with this message if the provider yielded null.
    return Preconditions.checkNotNull(
        presenter, "Cannot return null from a non-@Nullable @Provides method");
  }
}
