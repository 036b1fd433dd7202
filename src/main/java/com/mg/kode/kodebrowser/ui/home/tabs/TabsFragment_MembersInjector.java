/*
 * Injects TabsFragment's fields for Dagger. It holds one Provider per dependency, and
 * injectMembers asks each provider for an instance and writes it straight into the fragment's
 * field. The static inject methods each set one field. injectMembers calls them in a fixed order:
 * presenter, then preference manager, then analytics manager.
 */
package com.mg.kode.kodebrowser.ui.home.tabs;

import com.mg.kode.kodebrowser.data.local.PreferenceManager;
import com.mg.kode.kodebrowser.managers.AnalyticsManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class TabsFragment_MembersInjector implements MembersInjector<TabsFragment> {
  /**
   * Each provider is asked for its value only when injectMembers runs, not when this injector is
   * built.
   */
  private final Provider<TabsPresenter> presenterProvider;

  private final Provider<PreferenceManager> preferenceManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public TabsFragment_MembersInjector(Provider<TabsPresenter> presenterProvider,
      Provider<PreferenceManager> preferenceManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.presenterProvider = presenterProvider;
    this.preferenceManagerProvider = preferenceManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  /**
   * Static factory that simply wraps the constructor with the same three providers.
   */
  public static MembersInjector<TabsFragment> create(Provider<TabsPresenter> presenterProvider,
      Provider<PreferenceManager> preferenceManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new TabsFragment_MembersInjector(presenterProvider, preferenceManagerProvider, analyticsManagerProvider);
  }

  /**
   * The annotation names the TabsFragment field this method writes, and that field must be
   * reachable from this package.
   */
  @InjectedFieldSignature("com.mg.kode.kodebrowser.ui.home.tabs.TabsFragment.analyticsManager")
  public static void injectAnalyticsManager(TabsFragment instance,
      AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }

  @InjectedFieldSignature("com.mg.kode.kodebrowser.ui.home.tabs.TabsFragment.preferenceManager")
  public static void injectPreferenceManager(TabsFragment instance,
      PreferenceManager preferenceManager) {
    instance.preferenceManager = preferenceManager;
  }

  /**
   * Writes the field tabsPresenter, although the method name ends in Presenter.
   */
  @InjectedFieldSignature("com.mg.kode.kodebrowser.ui.home.tabs.TabsFragment.tabsPresenter")
  public static void injectPresenter(TabsFragment instance, TabsPresenter presenter) {
    instance.tabsPresenter = presenter;
  }

  /**
   * Each call asks the providers again, so whether fragments share instances depends on how those
   * providers are scoped.
   */
  @Override
  public void injectMembers(TabsFragment instance) {
    injectPresenter(instance, presenterProvider.get());
    injectPreferenceManager(instance, preferenceManagerProvider.get());
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }
}
