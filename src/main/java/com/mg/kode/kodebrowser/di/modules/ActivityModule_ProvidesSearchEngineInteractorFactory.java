/*
 * Provides ISearchEngineInteractor by pulling a SearchEngineInteractor from the injected provider.
 * get() delegates to the static providesSearchEngineInteractor, which calls
 * ActivityModule.provideSearchEngineInteractor with the instance and returns it as the interface
 * type. create() and the constructor store the same module and provider pair.
 */
package com.mg.kode.kodebrowser.di.modules;

import com.mg.kode.kodebrowser.ui.searchengine.ISearchEngineInteractor;
import com.mg.kode.kodebrowser.ui.searchengine.SearchEngineInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvidesSearchEngineInteractorFactory
    implements Factory<ISearchEngineInteractor> {
  private final ActivityModule module;

  private final Provider<SearchEngineInteractor> interactorProvider;

  public ActivityModule_ProvidesSearchEngineInteractorFactory(
      ActivityModule module, Provider<SearchEngineInteractor> interactorProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public ISearchEngineInteractor get() {
    // One provider lookup per call; no instance is kept in this factory.
    return providesSearchEngineInteractor(module, interactorProvider.get());
  }

  public static ActivityModule_ProvidesSearchEngineInteractorFactory create(
      ActivityModule module, Provider<SearchEngineInteractor> interactorProvider) {
    return new ActivityModule_ProvidesSearchEngineInteractorFactory(module, interactorProvider);
  }

  public static ISearchEngineInteractor providesSearchEngineInteractor(
      ActivityModule module, SearchEngineInteractor interactor) {
    // The module sees the interactor before the null check, so a null value reaches it first.
    module.provideSearchEngineInteractor(interactor);
    // Returns the argument after the check; null throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        interactor, "Cannot return null from a non-@Nullable @Provides method");
  }
}
