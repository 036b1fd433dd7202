/*
 * Factory for IHistoryInteractor: get() takes a HistoryInteractor from interactorProvider, passes
 * it through ActivityModule.provideHistoryInteractor and checks that the result is not null.
 */
package com.mg.kode.kodebrowser.di.modules;

import com.mg.kode.kodebrowser.ui.history.HistoryInteractor;
import com.mg.kode.kodebrowser.ui.history.IHistoryInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideHistoryInteractorFactory implements Factory<IHistoryInteractor> {
  private final ActivityModule module;

  private final Provider<HistoryInteractor> interactorProvider;

  public ActivityModule_ProvideHistoryInteractorFactory(ActivityModule module,
      Provider<HistoryInteractor> interactorProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
  }

  /**
   * Nothing is stored between calls, so repeated get() calls return whatever interactorProvider
   * yields each time.
   */
  @Override
  public IHistoryInteractor get() {
    return provideHistoryInteractor(module, interactorProvider.get());
  }

  /**
   * Only stores the two arguments; the provider is not called until get().
   */
  public static ActivityModule_ProvideHistoryInteractorFactory create(ActivityModule module,
      Provider<HistoryInteractor> interactorProvider) {
    return new ActivityModule_ProvideHistoryInteractorFactory(module, interactorProvider);
  }

  public static IHistoryInteractor provideHistoryInteractor(ActivityModule instance,
      HistoryInteractor interactor) {
    return Preconditions.checkNotNull(instance.provideHistoryInteractor(interactor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
