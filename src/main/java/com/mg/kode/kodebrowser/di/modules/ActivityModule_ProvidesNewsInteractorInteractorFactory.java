/*
 * Supplies INewsInteractor from a NewsInteractor drawn out of the injected provider. get()
 * forwards to the static providesNewsInteractorInteractor, which calls
 * ActivityModule.provideNewsInteractor with the instance and returns it as INewsInteractor. The
 * static method's name differs from the module method it calls, so searches for one will not find
 * the other.
 */
package com.mg.kode.kodebrowser.di.modules;

import com.mg.kode.kodebrowser.ui.home.news_feed_section.INewsInteractor;
import com.mg.kode.kodebrowser.ui.home.news_feed_section.NewsInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvidesNewsInteractorInteractorFactory
    implements Factory<INewsInteractor> {
  private final ActivityModule module;

  private final Provider<NewsInteractor> interactorProvider;

  public ActivityModule_ProvidesNewsInteractorInteractorFactory(
      ActivityModule module, Provider<NewsInteractor> interactorProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public INewsInteractor get() {
    // Resolves the concrete interactor on every call, with no caching here.
    return providesNewsInteractorInteractor(module, interactorProvider.get());
  }

  public static ActivityModule_ProvidesNewsInteractorInteractorFactory create(
      ActivityModule module, Provider<NewsInteractor> interactorProvider) {
    return new ActivityModule_ProvidesNewsInteractorInteractorFactory(module, interactorProvider);
  }

  public static INewsInteractor providesNewsInteractorInteractor(
      ActivityModule module, NewsInteractor interactor) {
    module.provideNewsInteractor(interactor);
    // Returns the interactor that was passed in; null throws NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(
        interactor, "Cannot return null from a non-@Nullable @Provides method");
  }
}
