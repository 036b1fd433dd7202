/*
 * Dagger factory for AnalyticsManager: get() takes a Tracker from its provider and hands it to
 * provideAnalyticsManager. A null result from the module throws a NullPointerException with the
 * message below.
 */
package com.mg.kode.kodebrowser.di.modules;

import com.google.android.gms.analytics.Tracker;
import com.mg.kode.kodebrowser.managers.AnalyticsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideAnalyticsManagerFactory implements Factory<AnalyticsManager> {
  private final ApplicationModule module;

  private final Provider<Tracker> trackerProvider;

  public ApplicationModule_ProvideAnalyticsManagerFactory(ApplicationModule module, Provider<Tracker> trackerProvider) {
    this.module = module;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public AnalyticsManager get() {
    // The tracker is fetched at call time; each get() asks the module again, so caching for the
    // singleton is done by whoever holds this factory.
    return provideAnalyticsManager(module, trackerProvider.get());
  }

  public static ApplicationModule_ProvideAnalyticsManagerFactory create(ApplicationModule module, Provider<Tracker> trackerProvider) {
    return new ApplicationModule_ProvideAnalyticsManagerFactory(module, trackerProvider);
  }

  /**
   * Static path for callers that already hold a Tracker.
   */
  public static AnalyticsManager provideAnalyticsManager(ApplicationModule instance, Tracker tracker) {
    return Preconditions.checkNotNull(instance.provideAnalyticsManager(tracker), "Cannot return null from a non-@Nullable @Provides method");
  }
}
