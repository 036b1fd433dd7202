/*
 * Factory for BookmarksContract.Presenter that takes a BookmarksPresenter from presenterProvider,
 * passes it through ActivityModule.provideBookmarksPresenter and null-checks what comes back.
 */
package com.mg.kode.kodebrowser.di.modules;

import com.mg.kode.kodebrowser.ui.home.bookmarks.BookmarksContract;
import com.mg.kode.kodebrowser.ui.home.bookmarks.BookmarksPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideBookmarksPresenterFactory implements Factory<BookmarksContract.Presenter> {
  private final ActivityModule module;

  private final Provider<BookmarksPresenter> presenterProvider;

  public ActivityModule_ProvideBookmarksPresenterFactory(ActivityModule module,
      Provider<BookmarksPresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public BookmarksContract.Presenter get() {
    return provideBookmarksPresenter(module, presenterProvider.get());
  }

  public static ActivityModule_ProvideBookmarksPresenterFactory create(ActivityModule module,
      Provider<BookmarksPresenter> presenterProvider) {
    return new ActivityModule_ProvideBookmarksPresenterFactory(module, presenterProvider);
  }

  public static BookmarksContract.Presenter provideBookmarksPresenter(ActivityModule instance,
      BookmarksPresenter presenter) {
    return Preconditions.checkNotNull(instance.provideBookmarksPresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
