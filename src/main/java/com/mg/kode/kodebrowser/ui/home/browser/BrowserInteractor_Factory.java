/*
 * Dagger factory for BrowserInteractor. get() draws a context, tabs repository and histories
 * repository from its providers and passes them to the constructor through newInstance.
 */
package com.mg.kode.kodebrowser.ui.home.browser;

import android.content.Context;

import com.mg.kode.kodebrowser.data.HistoriesRepository;
import com.mg.kode.kodebrowser.data.TabsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BrowserInteractor_Factory implements Factory<BrowserInteractor> {
  private final Provider<Context> contextProvider;

  private final Provider<TabsRepository> tabsRepositoryProvider;

  private final Provider<HistoriesRepository> historiesRepositoryProvider;

  public BrowserInteractor_Factory(Provider<Context> contextProvider,
      Provider<TabsRepository> tabsRepositoryProvider,
      Provider<HistoriesRepository> historiesRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.tabsRepositoryProvider = tabsRepositoryProvider;
    this.historiesRepositoryProvider = historiesRepositoryProvider;
  }

  @Override
  public BrowserInteractor get() {
    // newInstance always calls the constructor, so each get() yields a new BrowserInteractor
    // unless a scoped binding caches it.
    return newInstance(contextProvider.get(), tabsRepositoryProvider.get(), historiesRepositoryProvider.get());
  }

  public static BrowserInteractor_Factory create(Provider<Context> contextProvider,
      Provider<TabsRepository> tabsRepositoryProvider,
      Provider<HistoriesRepository> historiesRepositoryProvider) {
    return new BrowserInteractor_Factory(contextProvider, tabsRepositoryProvider, historiesRepositoryProvider);
  }

  /**
   * Static constructor wrapper that lets the component build the interactor from ready
   * dependencies without providers.
   */
  public static BrowserInteractor newInstance(Context context, TabsRepository tabsRepository,
      HistoriesRepository historiesRepository) {
    return new BrowserInteractor(context, tabsRepository, historiesRepository);
  }
}
