/*
 * Dagger MembersInjector for the search engine settings screen. It holds three providers. On
 * injectMembers it first fills the two BaseActivity fields, the app lock and the interstitial ad
 * holder, through BaseActivity_MembersInjector, and then sets the screen's own presenter field.
 * Each call pulls values from the providers in that fixed order; whether they are shared instances
 * depends on the bindings behind the providers.
 */
package com.mg.kode.kodebrowser.ui.searchengine;

import com.mg.kode.kodebrowser.interstitialads.KodeInterstitialAdHolder;
import com.mg.kode.kodebrowser.managers.AppLock;
import com.mg.kode.kodebrowser.ui.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class SearchEngineSettingsActivity_MembersInjector implements MembersInjector<SearchEngineSettingsActivity> {
  private final Provider<AppLock> appLockProvider;

  private final Provider<KodeInterstitialAdHolder> interstitialAdHolderProvider;

  private final Provider<SearchEngineScreenContract.SearchEngineSettingsPresenter<SearchEngineScreenContract.SearchEngineSettingsView>> presenterProvider;

  public SearchEngineSettingsActivity_MembersInjector(Provider<AppLock> appLockProvider,
      Provider<KodeInterstitialAdHolder> interstitialAdHolderProvider,
      Provider<SearchEngineScreenContract.SearchEngineSettingsPresenter<SearchEngineScreenContract.SearchEngineSettingsView>> presenterProvider) {
    this.appLockProvider = appLockProvider;
    this.interstitialAdHolderProvider = interstitialAdHolderProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static factory that only wraps the providers; nothing is resolved until injectMembers runs.
   */
  public static MembersInjector<SearchEngineSettingsActivity> create(
      Provider<AppLock> appLockProvider,
      Provider<KodeInterstitialAdHolder> interstitialAdHolderProvider,
      Provider<SearchEngineScreenContract.SearchEngineSettingsPresenter<SearchEngineScreenContract.SearchEngineSettingsView>> presenterProvider) {
    return new SearchEngineSettingsActivity_MembersInjector(appLockProvider, interstitialAdHolderProvider, presenterProvider);
  }

  @Override
  public void injectMembers(SearchEngineSettingsActivity instance) {
    // Base class fields are set before the subclass field, which is Dagger's superclass-first
    // injection order. If a provider throws, the fields after it remain unset.
    BaseActivity_MembersInjector.injectAppLock(instance, appLockProvider.get());
    BaseActivity_MembersInjector.injectMInterstitialAdHolder(instance, interstitialAdHolderProvider.get());
    injectMPresenter(instance, presenterProvider.get());
  }

  /**
   * Assigns the presenter field directly, so that field must stay non-private and in this package.
   * This method also lets a caller set a presenter without any provider.
   */
  @InjectedFieldSignature("com.mg.kode.kodebrowser.ui.searchengine.SearchEngineSettingsActivity.mPresenter")
  public static void injectMPresenter(SearchEngineSettingsActivity instance,
      SearchEngineScreenContract.SearchEngineSettingsPresenter<SearchEngineScreenContract.SearchEngineSettingsView> presenter) {
    instance.presenter = presenter;
  }
}
