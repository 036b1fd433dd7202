/*
 * Dagger factory that builds a HistoryInteractor from a HistoriesRepository and a
 * QuickLaunchRepository. get() pulls both repositories from their providers and calls the
 * constructor. The static newInstance builds an interactor from instances the caller already
 * holds, and create wraps the two providers.
 */
package com.mg.kode.kodebrowser.ui.history;

import com.mg.kode.kodebrowser.data.HistoriesRepository;
import com.mg.kode.kodebrowser.data.QuickLaunchRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HistoryInteractor_Factory implements Factory<HistoryInteractor> {
  private final Provider<HistoriesRepository> historiesRepositoryProvider;

  private final Provider<QuickLaunchRepository> quickLaunchRepositoryProvider;

  public HistoryInteractor_Factory(Provider<HistoriesRepository> historiesRepositoryProvider,
      Provider<QuickLaunchRepository> quickLaunchRepositoryProvider) {
    this.historiesRepositoryProvider = historiesRepositoryProvider;
    this.quickLaunchRepositoryProvider = quickLaunchRepositoryProvider;
  }

  /**
   * Every call builds a new HistoryInteractor and asks both providers again.
   */
  @Override
  public HistoryInteractor get() {
    return newInstance(historiesRepositoryProvider.get(), quickLaunchRepositoryProvider.get());
  }

  public static HistoryInteractor_Factory create(
      Provider<HistoriesRepository> historiesRepositoryProvider,
      Provider<QuickLaunchRepository> quickLaunchRepositoryProvider) {
    return new HistoryInteractor_Factory(historiesRepositoryProvider, quickLaunchRepositoryProvider);
  }

  /**
   * The argument order matches the HistoryInteractor constructor: the histories repository comes
   * first.
   */
  public static HistoryInteractor newInstance(HistoriesRepository historiesRepository,
      QuickLaunchRepository quickLaunchRepository) {
    return new HistoryInteractor(historiesRepository, quickLaunchRepository);
  }
}
