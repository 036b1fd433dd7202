/*
 * Factory for IBrowserInteractor: each get() pulls a BrowserInteractor from interactorProvider and
 * returns it through ActivityModule.provideBrowserInteractor, rejecting null with a
 * NullPointerException.
 */
package com.mg.kode.kodebrowser.di.modules;

import com.mg.kode.kodebrowser.ui.home.browser.BrowserInteractor;
import com.mg.kode.kodebrowser.ui.home.browser.IBrowserInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideBrowserInteractorFactory implements Factory<IBrowserInteractor> {
  private final ActivityModule module;

  private final Provider<BrowserInteractor> interactorProvider;

  public ActivityModule_ProvideBrowserInteractorFactory(ActivityModule module,
      Provider<BrowserInteractor> interactorProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public IBrowserInteractor get() {
    return provideBrowserInteractor(module, interactorProvider.get());
  }

  /**
   * Equivalent to calling the constructor. Neither one calls the provider or stores anything
   * beyond the two references, so building the factory has no side effects.
   */
  public static ActivityModule_ProvideBrowserInteractorFactory create(ActivityModule module,
      Provider<BrowserInteractor> interactorProvider) {
    return new ActivityModule_ProvideBrowserInteractorFactory(module, interactorProvider);
  }

  public static IBrowserInteractor provideBrowserInteractor(ActivityModule instance,
      BrowserInteractor interactor) {
    return Preconditions.checkNotNull(instance.provideBrowserInteractor(interactor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
