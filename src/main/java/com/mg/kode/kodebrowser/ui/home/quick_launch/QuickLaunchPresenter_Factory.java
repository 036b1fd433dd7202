/*
 * Builds QuickLaunchPresenter instances from two providers: get() constructs the presenter with a
 * fresh interactor and then sets its preferenceManager field through the members injector, so the
 * presenter is complete only once get() returns.
 */
package com.mg.kode.kodebrowser.ui.home.quick_launch;

import com.mg.kode.kodebrowser.data.local.PreferenceManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QuickLaunchPresenter_Factory<V extends QuickLaunchSectionContract.QuickLaunchView>
    implements Factory<QuickLaunchPresenter<V>> {
  private final Provider<IQuickLaunchInteractor> interactorProvider;

  private final Provider<PreferenceManager> preferenceManagerProvider;

  public QuickLaunchPresenter_Factory(
      Provider<IQuickLaunchInteractor> interactorProvider,
      Provider<PreferenceManager> preferenceManagerProvider) {
    this.interactorProvider = interactorProvider;
    this.preferenceManagerProvider = preferenceManagerProvider;
  }

  @Override
  public QuickLaunchPresenter<V> get() {
    // Constructor injection comes first and field injection second; a presenter built with
    // newInstance alone keeps a null preferenceManager.
    QuickLaunchPresenter<V> instance = newInstance(interactorProvider.get());
    QuickLaunchPresenter_MembersInjector.injectPreferenceManager(
        instance, preferenceManagerProvider.get());
    return instance;
  }

  /**
   * Only stores the providers; nothing is fetched until get() is called, and each get() call asks
   * both providers again.
   */
  public static <V extends QuickLaunchSectionContract.QuickLaunchView> QuickLaunchPresenter_Factory<V> create(
      Provider<IQuickLaunchInteractor> interactorProvider,
      Provider<PreferenceManager> preferenceManagerProvider) {
    return new QuickLaunchPresenter_Factory<V>(interactorProvider, preferenceManagerProvider);
  }

  public static <V extends QuickLaunchSectionContract.QuickLaunchView> QuickLaunchPresenter<V> newInstance(
      IQuickLaunchInteractor interactor) {
    return new QuickLaunchPresenter<V>(interactor);
  }
}
