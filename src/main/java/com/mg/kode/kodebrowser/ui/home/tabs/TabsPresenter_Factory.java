/*
 * Supplies TabsPresenter instances for dependency injection. Each get() takes one value from each
 * of the three providers, preferences, interactor and logger, and hands them to newInstance, which
 * calls the constructor. Nothing is cached, so every get() yields a new presenter with its own tab
 * count and click timer.
 */
package com.mg.kode.kodebrowser.ui.home.tabs;

import com.mg.kode.kodebrowser.data.local.PreferenceManager;
import com.mg.kode.kodebrowser.managers.IFirebaseLogger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TabsPresenter_Factory implements Factory<TabsPresenter> {
  private final Provider<PreferenceManager> preferenceManagerProvider;

  private final Provider<ITabsInteractor> interactorProvider;

  private final Provider<IFirebaseLogger> firebaseLoggerProvider;

  public TabsPresenter_Factory(Provider<PreferenceManager> preferenceManagerProvider,
      Provider<ITabsInteractor> interactorProvider,
      Provider<IFirebaseLogger> firebaseLoggerProvider) {
    this.preferenceManagerProvider = preferenceManagerProvider;
    this.interactorProvider = interactorProvider;
    this.firebaseLoggerProvider = firebaseLoggerProvider;
  }

  @Override
  public TabsPresenter get() {
    // Providers are queried in constructor-argument order on every call.
    return newInstance(preferenceManagerProvider.get(), interactorProvider.get(), firebaseLoggerProvider.get());
  }

  public static TabsPresenter_Factory create(
      Provider<PreferenceManager> preferenceManagerProvider,
      Provider<ITabsInteractor> interactorProvider,
      Provider<IFirebaseLogger> firebaseLoggerProvider) {
    return new TabsPresenter_Factory(preferenceManagerProvider, interactorProvider, firebaseLoggerProvider);
  }

  /**
   * Static so a caller holding ready dependencies can build a presenter without providers.
   */
  public static TabsPresenter newInstance(PreferenceManager preferenceManager,
      ITabsInteractor interactor,
      IFirebaseLogger iFirebaseLogger) {
    return new TabsPresenter(preferenceManager, interactor, iFirebaseLogger);
  }
}
