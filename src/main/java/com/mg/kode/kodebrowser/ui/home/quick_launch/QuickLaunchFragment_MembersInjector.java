/*
 * Fills QuickLaunchFragment's three injected fields, the presenter, the Taboola click handler and
 * the preference manager, from Dagger providers. injectMembers fetches a value from each provider
 * in that order and assigns it straight to the field, which works because the fields are not
 * private. The static inject methods each set one field, so a single field can be set alone.
 * create is the factory entry point and only wraps the three providers.
 */
package com.mg.kode.kodebrowser.ui.home.quick_launch;

import com.mg.kode.kodebrowser.data.local.PreferenceManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class QuickLaunchFragment_MembersInjector implements MembersInjector<QuickLaunchFragment> {
  private final Provider<QuickLaunchSectionContract.QuickLaunchPresenter<QuickLaunchSectionContract.QuickLaunchView>> presenterProvider;

  private final Provider<TaboolaClickHandler> taboolaClickHandlerProvider;

  private final Provider<PreferenceManager> preferenceManagerProvider;

  public QuickLaunchFragment_MembersInjector(
      Provider<QuickLaunchSectionContract.QuickLaunchPresenter<QuickLaunchSectionContract.QuickLaunchView>> presenterProvider,
      Provider<TaboolaClickHandler> taboolaClickHandlerProvider,
      Provider<PreferenceManager> preferenceManagerProvider) {
    this.presenterProvider = presenterProvider;
    this.taboolaClickHandlerProvider = taboolaClickHandlerProvider;
    this.preferenceManagerProvider = preferenceManagerProvider;
  }

  public static MembersInjector<QuickLaunchFragment> create(
      Provider<QuickLaunchSectionContract.QuickLaunchPresenter<QuickLaunchSectionContract.QuickLaunchView>> presenterProvider,
      Provider<TaboolaClickHandler> taboolaClickHandlerProvider,
      Provider<PreferenceManager> preferenceManagerProvider) {
    return new QuickLaunchFragment_MembersInjector(presenterProvider, taboolaClickHandlerProvider, preferenceManagerProvider);
  }

  /**
   * Each call asks every provider again, so the scope of the binding decides whether instances are
   * shared; the fragment calls this once per onCreateView.
   */
  @Override
  public void injectMembers(QuickLaunchFragment instance) {
    injectPresenter(instance, presenterProvider.get());
    injectTaboolaClickHandler(instance, taboolaClickHandlerProvider.get());
    injectPreferenceManager(instance, preferenceManagerProvider.get());
  }

  /**
   * Direct field assignment with no null check; whatever the provider returned is stored.
   */
  @InjectedFieldSignature("com.mg.kode.kodebrowser.ui.home.quick_launch.QuickLaunchFragment.presenter")
  public static void injectPresenter(QuickLaunchFragment instance,
      QuickLaunchSectionContract.QuickLaunchPresenter<QuickLaunchSectionContract.QuickLaunchView> presenter) {
    instance.presenter = presenter;
  }

  @InjectedFieldSignature("com.mg.kode.kodebrowser.ui.home.quick_launch.QuickLaunchFragment.taboolaClickHandler")
  public static void injectTaboolaClickHandler(QuickLaunchFragment instance,
      TaboolaClickHandler taboolaClickHandler) {
    instance.taboolaClickHandler = taboolaClickHandler;
  }

  @InjectedFieldSignature("com.mg.kode.kodebrowser.ui.home.quick_launch.QuickLaunchFragment.preferenceManager")
  public static void injectPreferenceManager(QuickLaunchFragment instance,
      PreferenceManager preferenceManager) {
    instance.preferenceManager = preferenceManager;
  }
}
