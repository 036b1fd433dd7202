/*
 * Binds IQuickLaunchInteractor to a QuickLaunchInteractor taken from the stored provider. Each
 * get() fetches the concrete instance and hands it to the static providesQuickLaunchInteractor,
 * which passes it to ActivityModule.provideQuickLaunchInteractor and returns the same object. The
 * module and provider, both final, are the factory's only state.
 */
package com.mg.kode.kodebrowser.di.modules;

import com.mg.kode.kodebrowser.ui.home.quick_launch.IQuickLaunchInteractor;
import com.mg.kode.kodebrowser.ui.home.quick_launch.QuickLaunchInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvidesQuickLaunchInteractorFactory
    implements Factory<IQuickLaunchInteractor> {
  private final ActivityModule module;

  private final Provider<QuickLaunchInteractor> interactorProvider;

  public ActivityModule_ProvidesQuickLaunchInteractorFactory(
      ActivityModule module, Provider<QuickLaunchInteractor> interactorProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public IQuickLaunchInteractor get() {
    // The provider is asked anew for each request.
    return providesQuickLaunchInteractor(module, interactorProvider.get());
  }

  public static ActivityModule_ProvidesQuickLaunchInteractorFactory create(
      ActivityModule module, Provider<QuickLaunchInteractor> interactorProvider) {
    return new ActivityModule_ProvidesQuickLaunchInteractorFactory(module, interactorProvider);
  }

  public static IQuickLaunchInteractor providesQuickLaunchInteractor(
      ActivityModule module, QuickLaunchInteractor interactor) {
    // Called for any effect inside ActivityModule; the returned value below is still the argument
    // itself.
    module.provideQuickLaunchInteractor(interactor);
    // A null interactor fails here with NullPointerException and this message.
    return Preconditions.checkNotNull(
        interactor, "Cannot return null from a non-@Nullable @Provides method");
  }
}
