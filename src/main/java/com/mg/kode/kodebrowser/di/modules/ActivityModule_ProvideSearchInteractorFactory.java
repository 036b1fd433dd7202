/*
 * Maps the ISearchInteractor interface to a SearchInteractor drawn from the injected provider.
 * get() forwards that instance to the static provideSearchInteractor, which passes it to
 * ActivityModule and returns it as ISearchInteractor. The module and provider are the only state,
 * fixed by the constructor or create().
 */
package com.mg.kode.kodebrowser.di.modules;

import com.mg.kode.kodebrowser.ui.home.search.ISearchInteractor;
import com.mg.kode.kodebrowser.ui.home.search.SearchInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideSearchInteractorFactory
    implements Factory<ISearchInteractor> {
  private final ActivityModule module;

  private final Provider<SearchInteractor> interactorProvider;

  public ActivityModule_ProvideSearchInteractorFactory(
      ActivityModule module, Provider<SearchInteractor> interactorProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public ISearchInteractor get() {
    // Resolves the concrete interactor first, then routes it through the static method.
    return provideSearchInteractor(module, interactorProvider.get());
  }

  public static ActivityModule_ProvideSearchInteractorFactory create(
      ActivityModule module, Provider<SearchInteractor> interactorProvider) {
    return new ActivityModule_ProvideSearchInteractorFactory(module, interactorProvider);
  }

  public static ISearchInteractor provideSearchInteractor(
      ActivityModule module, SearchInteractor interactor) {
    module.provideSearchInteractor(interactor);
    // Returns the interactor argument itself once confirmed non-null; a null one throws
    // NullPointerException.
    return Preconditions.checkNotNull(
        interactor, "Cannot return null from a non-@Nullable @Provides method");
  }
}
