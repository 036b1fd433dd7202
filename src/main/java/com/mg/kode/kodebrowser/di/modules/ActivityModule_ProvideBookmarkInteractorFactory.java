/*
 * Factory for IBookmarksInteractor that routes each get() through
 * ActivityModule.provideBookmarkInteractor, passing a BookmarksInteractor drawn from
 * interactorProvider. It fails with a NullPointerException if the module returns null.
 */
package com.mg.kode.kodebrowser.di.modules;

import com.mg.kode.kodebrowser.ui.home.bookmarks.BookmarksInteractor;
import com.mg.kode.kodebrowser.ui.home.bookmarks.IBookmarksInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideBookmarkInteractorFactory implements Factory<IBookmarksInteractor> {
  private final ActivityModule module;

  private final Provider<BookmarksInteractor> interactorProvider;

  public ActivityModule_ProvideBookmarkInteractorFactory(ActivityModule module,
      Provider<BookmarksInteractor> interactorProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
  }

  /**
   * Caches nothing: every call asks interactorProvider again and re-invokes the module method, so
   * whether callers share one instance depends on that provider or on whatever wraps this factory.
   */
  @Override
  public IBookmarksInteractor get() {
    return provideBookmarkInteractor(module, interactorProvider.get());
  }

  public static ActivityModule_ProvideBookmarkInteractorFactory create(ActivityModule module,
      Provider<BookmarksInteractor> interactorProvider) {
    return new ActivityModule_ProvideBookmarkInteractorFactory(module, interactorProvider);
  }

  public static IBookmarksInteractor provideBookmarkInteractor(ActivityModule instance,
      BookmarksInteractor interactor) {
    return Preconditions.checkNotNull(instance.provideBookmarkInteractor(interactor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
