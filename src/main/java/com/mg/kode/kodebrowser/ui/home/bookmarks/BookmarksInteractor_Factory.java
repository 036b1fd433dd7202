/*
 * Supplies BookmarksInteractor instances for dependency injection, building each one from a
 * bookmarks repository and a quick-launch repository taken from providers.
 */
package com.mg.kode.kodebrowser.ui.home.bookmarks;

import com.mg.kode.kodebrowser.data.BookmarksRepository;
import com.mg.kode.kodebrowser.data.QuickLaunchRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BookmarksInteractor_Factory implements Factory<BookmarksInteractor> {
  private final Provider<BookmarksRepository> repositoryProvider;

  private final Provider<QuickLaunchRepository> quickLaunchRepositoryProvider;

  public BookmarksInteractor_Factory(Provider<BookmarksRepository> repositoryProvider,
      Provider<QuickLaunchRepository> quickLaunchRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.quickLaunchRepositoryProvider = quickLaunchRepositoryProvider;
  }

  /**
   * Every call constructs a new interactor with fresh provider values, so any sharing depends on
   * how this factory is scoped.
   */
  @Override
  public BookmarksInteractor get() {
    return newInstance(repositoryProvider.get(), quickLaunchRepositoryProvider.get());
  }

  public static BookmarksInteractor_Factory create(
      Provider<BookmarksRepository> repositoryProvider,
      Provider<QuickLaunchRepository> quickLaunchRepositoryProvider) {
    return new BookmarksInteractor_Factory(repositoryProvider, quickLaunchRepositoryProvider);
  }

  /**
   * Static construction path, usable without providers when both repositories are already at hand.
   */
  public static BookmarksInteractor newInstance(BookmarksRepository repository,
      QuickLaunchRepository quickLaunchRepository) {
    return new BookmarksInteractor(repository, quickLaunchRepository);
  }
}
