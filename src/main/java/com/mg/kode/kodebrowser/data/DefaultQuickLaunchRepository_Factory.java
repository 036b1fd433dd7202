/*
 * Builds DefaultQuickLaunchRepository from four injected Providers. create stores the providers.
 * get() reads one value from each provider on every call and builds a new repository through
 * newInstance. newInstance calls the constructor directly, with no providers involved.
 */
package com.mg.kode.kodebrowser.data;

import android.content.Context;

import com.mg.kode.kodebrowser.data.local.KodeDatabase;
import com.mg.kode.kodebrowser.data.local.PreferenceManager;
import com.mg.kode.kodebrowser.managers.AnalyticsManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultQuickLaunchRepository_Factory implements Factory<DefaultQuickLaunchRepository> {
  private final Provider<KodeDatabase> databaseProvider;

  private final Provider<Context> contextProvider;

  private final Provider<PreferenceManager> preferenceManagerProvider;

  /**
   * Despite its name, this provider supplies the AnalyticsManager argument.
   */
  private final Provider<AnalyticsManager> analyticsTrackerProvider;

  public DefaultQuickLaunchRepository_Factory(Provider<KodeDatabase> databaseProvider,
      Provider<Context> contextProvider, Provider<PreferenceManager> preferenceManagerProvider,
      Provider<AnalyticsManager> analyticsTrackerProvider) {
    this.databaseProvider = databaseProvider;
    this.contextProvider = contextProvider;
    this.preferenceManagerProvider = preferenceManagerProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  public static DefaultQuickLaunchRepository_Factory create(
      Provider<KodeDatabase> databaseProvider, Provider<Context> contextProvider,
      Provider<PreferenceManager> preferenceManagerProvider,
      Provider<AnalyticsManager> analyticsTrackerProvider) {
    return new DefaultQuickLaunchRepository_Factory(databaseProvider, contextProvider, preferenceManagerProvider, analyticsTrackerProvider);
  }

  /**
   * Lets callers construct the repository with explicit arguments, skipping the providers.
   */
  public static DefaultQuickLaunchRepository newInstance(KodeDatabase database, Context context,
      PreferenceManager preferenceManager, AnalyticsManager analyticsManager) {
    return new DefaultQuickLaunchRepository(database, context, preferenceManager, analyticsManager);
  }

  @Override
  public DefaultQuickLaunchRepository get() {
    // Arguments follow the constructor's order: database, context, preferences, analytics. Each
    // call yields a separate instance.
    return newInstance(databaseProvider.get(), contextProvider.get(), preferenceManagerProvider.get(), analyticsTrackerProvider.get());
  }
}
