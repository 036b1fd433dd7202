/*
 * Dagger members injector for BrowserFragment: it holds one provider per injected field and, in
 * injectMembers, fills the presenter, preference manager and application context fields. The
 * static inject methods let the same assignments be made without an injector instance.
 */
package com.mg.kode.kodebrowser.ui.home.browser;

import android.content.Context;

import com.mg.kode.kodebrowser.data.local.PreferenceManager;
import com.mg.kode.kodebrowser.di.ApplicationContext;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class BrowserFragment_MembersInjector implements MembersInjector<BrowserFragment> {
  private final Provider<BrowserPresenter> presenterProvider;

  private final Provider<PreferenceManager> preferenceManagerProvider;

  private final Provider<Context> appContextProvider;

  public BrowserFragment_MembersInjector(
      Provider<BrowserPresenter> presenterProvider,
      Provider<PreferenceManager> preferenceManagerProvider,
      Provider<Context> appContextProvider) {
    this.presenterProvider = presenterProvider;
    this.preferenceManagerProvider = preferenceManagerProvider;
    this.appContextProvider = appContextProvider;
  }

  /**
   * Static factory used by the Dagger component, equivalent to calling the constructor.
   */
  public static MembersInjector<BrowserFragment> create(
      Provider<BrowserPresenter> presenterProvider,
      Provider<PreferenceManager> preferenceManagerProvider,
      Provider<Context> appContextProvider) {
    return new BrowserFragment_MembersInjector(
        presenterProvider, preferenceManagerProvider, appContextProvider);
  }

  @Override
  public void injectMembers(BrowserFragment instance) {
    // Each injection calls get() on every provider, so whether the fragment receives a shared or a
    // fresh object depends on how each binding is scoped.
    injectPresenter(instance, presenterProvider.get());
    injectPreferenceManager(instance, preferenceManagerProvider.get());
    // The assignments happen in this fixed order, and all three fields are set before
    // injectMembers returns.
    injectAppContext(instance, appContextProvider.get());
  }

  /**
   * Sets the value of {@link BrowserFragment#presenter}.
   */
  @InjectedFieldSignature("com.mg.kode.kodebrowser.ui.home.browser.BrowserFragment.presenter")
  public static void injectPresenter(BrowserFragment instance, BrowserPresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * Sets the value of {@link BrowserFragment#preferenceManager}.
   */
  @InjectedFieldSignature("com.mg.kode.kodebrowser.ui.home.browser.BrowserFragment.preferenceManager")
  public static void injectPreferenceManager(BrowserFragment instance,
      PreferenceManager preferenceManager) {
    instance.preferenceManager = preferenceManager;
  }

  /**
   * Sets the value of {@link BrowserFragment#context}.
   */
  @ApplicationContext
  @InjectedFieldSignature("com.mg.kode.kodebrowser.ui.home.browser.BrowserFragment.context")
  public static void injectAppContext(BrowserFragment instance, Context appContext) {
    // The fragment's context field receives the context bound under the ApplicationContext
    // qualifier, not the fragment's host activity.
    instance.context = appContext;
  }
}
