/*
 * Dagger factory that builds a HistoryPresenter through its single-argument injected constructor,
 * so the presenter gets the io and main-thread schedulers. Each get() asks the provider for an
 * interactor and returns a new presenter.
 */
package com.mg.kode.kodebrowser.ui.history;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HistoryPresenter_Factory implements Factory<HistoryPresenter> {
  private final Provider<IHistoryInteractor> interactorProvider;

  public HistoryPresenter_Factory(Provider<IHistoryInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  @Override
  public HistoryPresenter get() {
    return newInstance(interactorProvider.get());
  }

  public static HistoryPresenter_Factory create(Provider<IHistoryInteractor> interactorProvider) {
    return new HistoryPresenter_Factory(interactorProvider);
  }

  public static HistoryPresenter newInstance(IHistoryInteractor interactor) {
    return new HistoryPresenter(interactor);
  }
}
