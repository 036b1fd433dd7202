/*
 * Resolves the SearchEngineScreenContract.SearchEngineSettingsPresenter binding, parameterised on
 * SearchEngineSettingsView, for Dagger. get() draws a concrete SearchEngineSettingsPresenter from
 * the stored provider and passes it to the static providesSearchEngineSettingsPresenter. That
 * method gives the presenter to ActivityModule.provideSearchEngineSettingsPresenter and returns
 * the same instance typed as the contract. The static create and provide methods let wiring code
 * build the factory or resolve the binding without an instance.
 */
package com.mg.kode.kodebrowser.di.modules;

import com.mg.kode.kodebrowser.ui.searchengine.SearchEngineScreenContract;
import com.mg.kode.kodebrowser.ui.searchengine.SearchEngineSettingsPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvidesSearchEngineSettingsPresenterFactory
    implements
        Factory<SearchEngineScreenContract.SearchEngineSettingsPresenter<SearchEngineScreenContract.SearchEngineSettingsView>> {
  private final ActivityModule module;

  /**
   * Holds the concrete generic presenter; the upcast to the contract interface occurs only in the
   * static method's return type.
   */
  private final Provider<SearchEngineSettingsPresenter<SearchEngineScreenContract.SearchEngineSettingsView>>
      presenterProvider;

  public ActivityModule_ProvidesSearchEngineSettingsPresenterFactory(
      ActivityModule module,
      Provider<SearchEngineSettingsPresenter<SearchEngineScreenContract.SearchEngineSettingsView>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public SearchEngineScreenContract.SearchEngineSettingsPresenter<
          SearchEngineScreenContract.SearchEngineSettingsView>
      get() {
    // Queries the provider on every call, so instance sharing depends on that provider's scope.
    return providesSearchEngineSettingsPresenter(module, presenterProvider.get());
  }

  public static ActivityModule_ProvidesSearchEngineSettingsPresenterFactory create(
      ActivityModule module,
      Provider<SearchEngineSettingsPresenter<SearchEngineScreenContract.SearchEngineSettingsView>> presenterProvider) {
    return new ActivityModule_ProvidesSearchEngineSettingsPresenterFactory(
        module, presenterProvider);
  }

  public static SearchEngineScreenContract.SearchEngineSettingsPresenter<
          SearchEngineScreenContract.SearchEngineSettingsView>
      providesSearchEngineSettingsPresenter(
          ActivityModule module,
          SearchEngineSettingsPresenter<SearchEngineScreenContract.SearchEngineSettingsView> presenter) {
    // Any work done with the presenter happens inside ActivityModule; this method ignores what
    // that call yields.
    module.provideSearchEngineSettingsPresenter(presenter);
    // Returns the presenter argument once confirmed non-null; a null presenter throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        presenter, "Cannot return null from a non-@Nullable @Provides method");
  }
}
