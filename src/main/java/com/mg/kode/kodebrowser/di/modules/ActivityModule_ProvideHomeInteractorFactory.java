/*
 * Factory for IHomeInteractor that routes a HomeInteractor from interactorProvider through
 * ActivityModule.provideHomeInteractor, failing with a NullPointerException on a null return.
 */
package com.mg.kode.kodebrowser.di.modules;

import com.mg.kode.kodebrowser.ui.home.HomeInteractor;
import com.mg.kode.kodebrowser.ui.home.IHomeInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideHomeInteractorFactory implements Factory<IHomeInteractor> {
  private final ActivityModule module;

  private final Provider<HomeInteractor> interactorProvider;

  public ActivityModule_ProvideHomeInteractorFactory(ActivityModule module,
      Provider<HomeInteractor> interactorProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public IHomeInteractor get() {
    return provideHomeInteractor(module, interactorProvider.get());
  }

  public static ActivityModule_ProvideHomeInteractorFactory create(ActivityModule module,
      Provider<HomeInteractor> interactorProvider) {
    return new ActivityModule_ProvideHomeInteractorFactory(module, interactorProvider);
  }

  /**
   * Static entry that applies the same module call and null check as get(), for a caller that
   * already has the HomeInteractor in hand.
   */
  public static IHomeInteractor provideHomeInteractor(ActivityModule instance,
      HomeInteractor interactor) {
    return Preconditions.checkNotNull(instance.provideHomeInteractor(interactor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
