/*
 * Resolves ITabsInteractor by taking a TabsInteractor from the injected provider and routing it
 * through the static provideTabsInteractor. That method hands the interactor to ActivityModule and
 * returns the same instance as the interface type. create() builds the factory from the same two
 * values the constructor takes.
 */
package com.mg.kode.kodebrowser.di.modules;

import com.mg.kode.kodebrowser.ui.home.tabs.ITabsInteractor;
import com.mg.kode.kodebrowser.ui.home.tabs.TabsInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideTabsInteractorFactory implements Factory<ITabsInteractor> {
  private final ActivityModule module;

  private final Provider<TabsInteractor> interactorProvider;

  public ActivityModule_ProvideTabsInteractorFactory(
      ActivityModule module, Provider<TabsInteractor> interactorProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public ITabsInteractor get() {
    // Each call pulls from interactorProvider, then delegates to the static method.
    return provideTabsInteractor(module, interactorProvider.get());
  }

  public static ActivityModule_ProvideTabsInteractorFactory create(
      ActivityModule module, Provider<TabsInteractor> interactorProvider) {
    return new ActivityModule_ProvideTabsInteractorFactory(module, interactorProvider);
  }

  public static ITabsInteractor provideTabsInteractor(
      ActivityModule module, TabsInteractor interactor) {
    module.provideTabsInteractor(interactor);
    // A null interactor throws NullPointerException with this message; otherwise the argument
    // comes back unchanged.
    return Preconditions.checkNotNull(
        interactor, "Cannot return null from a non-@Nullable @Provides method");
  }
}
