/*
 * Fills the injected fields of BookmarksActivity from four providers. Two of them serve the fields
 * declared in BaseActivity (app lock and interstitial ad holder), and two serve the activity's own
 * presenter and analytics manager. create builds the injector, and injectMembers takes one value
 * from each provider and assigns it.
 */
package com.mg.kode.kodebrowser.ui.home.bookmarks;

import com.mg.kode.kodebrowser.interstitialads.KodeInterstitialAdHolder;
import com.mg.kode.kodebrowser.managers.AnalyticsManager;
import com.mg.kode.kodebrowser.managers.AppLock;
import com.mg.kode.kodebrowser.ui.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class BookmarksActivity_MembersInjector implements MembersInjector<BookmarksActivity> {
  private final Provider<AppLock> appLockProvider;

  private final Provider<KodeInterstitialAdHolder> mInterstitialAdHolderProvider;

  private final Provider<BookmarksContract.Presenter> presenterProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public BookmarksActivity_MembersInjector(Provider<AppLock> appLockProvider,
      Provider<KodeInterstitialAdHolder> mInterstitialAdHolderProvider,
      Provider<BookmarksContract.Presenter> presenterProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.appLockProvider = appLockProvider;
    this.mInterstitialAdHolderProvider = mInterstitialAdHolderProvider;
    this.presenterProvider = presenterProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<BookmarksActivity> create(Provider<AppLock> appLockProvider,
      Provider<KodeInterstitialAdHolder> mInterstitialAdHolderProvider,
      Provider<BookmarksContract.Presenter> presenterProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new BookmarksActivity_MembersInjector(appLockProvider, mInterstitialAdHolderProvider, presenterProvider, analyticsManagerProvider);
  }

  /**
   * The base class fields are set before the activity's own. Each Provider.get() call may yield a
   * new or a shared instance, depending on how that provider was bound.
   */
  @Override
  public void injectMembers(BookmarksActivity instance) {
    BaseActivity_MembersInjector.injectAppLock(instance, appLockProvider.get());
    BaseActivity_MembersInjector.injectMInterstitialAdHolder(instance, mInterstitialAdHolderProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }

  /**
   * Assigns the field directly, which is why presenter and analyticsManager in BookmarksActivity
   * cannot be private.
   */
  @InjectedFieldSignature("com.mg.kode.kodebrowser.ui.home.bookmarks.BookmarksActivity.presenter")
  public static void injectPresenter(BookmarksActivity instance,
      BookmarksContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * Same direct assignment for analyticsManager; it can be called on its own without the other
   * providers.
   */
  @InjectedFieldSignature("com.mg.kode.kodebrowser.ui.home.bookmarks.BookmarksActivity.analyticsManager")
  public static void injectAnalyticsManager(BookmarksActivity instance,
      AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }
}
