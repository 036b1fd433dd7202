/*
 * Builds TabsInteractor instances for dependency injection from three providers. create wraps the
 * providers once. Each get() call then asks every provider for an instance and passes them to
 * newInstance, which just calls the constructor. Whether repositories are shared between
 * interactors therefore depends on the providers, because no instance is cached here.
 */
package com.mg.kode.kodebrowser.ui.home.tabs;

import com.mg.kode.kodebrowser.data.BookmarksRepository;
import com.mg.kode.kodebrowser.data.QuickLaunchRepository;
import com.mg.kode.kodebrowser.data.TabsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TabsInteractor_Factory implements Factory<TabsInteractor> {
  private final Provider<TabsRepository> tabsRepositoryProvider;

  private final Provider<BookmarksRepository> bookmarksRepositoryProvider;

  private final Provider<QuickLaunchRepository> quickLaunchRepositoryProvider;

  public TabsInteractor_Factory(Provider<TabsRepository> tabsRepositoryProvider,
      Provider<BookmarksRepository> bookmarksRepositoryProvider,
      Provider<QuickLaunchRepository> quickLaunchRepositoryProvider) {
    this.tabsRepositoryProvider = tabsRepositoryProvider;
    this.bookmarksRepositoryProvider = bookmarksRepositoryProvider;
    this.quickLaunchRepositoryProvider = quickLaunchRepositoryProvider;
  }

  @Override
  public TabsInteractor get() {
    // Providers are queried in constructor-argument order, tabs, bookmarks, then quick launch, and
    // each call yields a new interactor.
    return newInstance(tabsRepositoryProvider.get(), bookmarksRepositoryProvider.get(), quickLaunchRepositoryProvider.get());
  }

  public static TabsInteractor_Factory create(
      Provider<TabsRepository> tabsRepositoryProvider,
      Provider<BookmarksRepository> bookmarksRepositoryProvider,
      Provider<QuickLaunchRepository> quickLaunchRepositoryProvider) {
    return new TabsInteractor_Factory(tabsRepositoryProvider, bookmarksRepositoryProvider, quickLaunchRepositoryProvider);
  }

  /**
   * Static so callers holding ready repositories can build an interactor without wrapping them in
   * providers.
   */
  public static TabsInteractor newInstance(TabsRepository tabsRepository,
                                           BookmarksRepository bookmarksRepository,
                                           QuickLaunchRepository quickLaunchRepository) {
    return new TabsInteractor(tabsRepository, bookmarksRepository, quickLaunchRepository);
  }
}
