/*
 * Dagger factory for BookmarksPresenter. Each get() asks the provider for an interactor and builds
 * a fresh presenter through newInstance, so this factory keeps no presenter between calls.
 */
package com.mg.kode.kodebrowser.ui.home.bookmarks;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BookmarksPresenter_Factory implements Factory<BookmarksPresenter> {
  private final Provider<IBookmarksInteractor> interactorProvider;

  public BookmarksPresenter_Factory(Provider<IBookmarksInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  @Override
  public BookmarksPresenter get() {
    return newInstance(interactorProvider.get());
  }

  public static BookmarksPresenter_Factory create(
      Provider<IBookmarksInteractor> interactorProvider) {
    return new BookmarksPresenter_Factory(interactorProvider);
  }

  /**
   * Builds a presenter directly from an interactor already at hand, without a provider.
   */
  public static BookmarksPresenter newInstance(IBookmarksInteractor interactor) {
    return new BookmarksPresenter(interactor);
  }
}
