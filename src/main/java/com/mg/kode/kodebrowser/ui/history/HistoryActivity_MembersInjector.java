/*
 * Dagger members injector that fills HistoryActivity's injected fields from three providers.
 * injectMembers first sets the two BaseActivity fields through BaseActivity_MembersInjector and
 * then sets mPresenter. Each call takes fresh values from the providers, so any reuse of instances
 * depends on the providers given to create.
 */
package com.mg.kode.kodebrowser.ui.history;

import com.mg.kode.kodebrowser.interstitialads.KodeInterstitialAdHolder;
import com.mg.kode.kodebrowser.managers.AppLock;
import com.mg.kode.kodebrowser.ui.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class HistoryActivity_MembersInjector implements MembersInjector<HistoryActivity> {
  /**
   * Used for the AppLock and ad holder fields that HistoryActivity inherits from BaseActivity.
   */
  private final Provider<AppLock> appLockProvider;

  private final Provider<KodeInterstitialAdHolder> mInterstitialAdHolderProvider;

  private final Provider<HistoryPresenter> mPresenterProvider;

  public HistoryActivity_MembersInjector(Provider<AppLock> appLockProvider,
      Provider<KodeInterstitialAdHolder> mInterstitialAdHolderProvider,
      Provider<HistoryPresenter> mPresenterProvider) {
    this.appLockProvider = appLockProvider;
    this.mInterstitialAdHolderProvider = mInterstitialAdHolderProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<HistoryActivity> create(Provider<AppLock> appLockProvider,
      Provider<KodeInterstitialAdHolder> mInterstitialAdHolderProvider,
      Provider<HistoryPresenter> mPresenterProvider) {
    return new HistoryActivity_MembersInjector(appLockProvider, mInterstitialAdHolderProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(HistoryActivity instance) {
    // Superclass fields are filled before the subclass's own field; get() is called on every
    // injection.
    BaseActivity_MembersInjector.injectAppLock(instance, appLockProvider.get());
    BaseActivity_MembersInjector.injectMInterstitialAdHolder(instance, mInterstitialAdHolderProvider.get());
    injectMPresenter(instance, mPresenterProvider.get());
  }

  /**
   * Writes the field directly, so mPresenter must stay non-private for this assignment to compile.
   */
  @InjectedFieldSignature("com.mg.kode.kodebrowser.ui.history.HistoryActivity.mPresenter")
  public static void injectMPresenter(HistoryActivity instance, HistoryPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
