/*
 * Dagger factory for the analytics Tracker: get() fetches the GoogleAnalytics instance at call
 * time and asks the module to create a tracker from it. A null result throws a
 * NullPointerException with the message below.
 */
package com.mg.kode.kodebrowser.di.modules;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideGoogleAnalyticsTrackerFactory implements Factory<Tracker> {
  private final ApplicationModule module;

  private final Provider<GoogleAnalytics> analyticsProvider;

  public ApplicationModule_ProvideGoogleAnalyticsTrackerFactory(ApplicationModule module, Provider<GoogleAnalytics> analyticsProvider) {
    this.module = module;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public Tracker get() {
    // Calling get() twice asks the module twice, creating two trackers, unless the caller caches
    // the result.
    return provideGoogleAnalyticsTracker(module, analyticsProvider.get());
  }

  public static ApplicationModule_ProvideGoogleAnalyticsTrackerFactory create(ApplicationModule module, Provider<GoogleAnalytics> analyticsProvider) {
    return new ApplicationModule_ProvideGoogleAnalyticsTrackerFactory(module, analyticsProvider);
  }

  /**
   * Static path for callers that already hold GoogleAnalytics.
   */
  public static Tracker provideGoogleAnalyticsTracker(ApplicationModule instance, GoogleAnalytics analytics) {
    return Preconditions.checkNotNull(instance.provideGoogleAnalyticsTracker(analytics), "Cannot return null from a non-@Nullable @Provides method");
  }
}
