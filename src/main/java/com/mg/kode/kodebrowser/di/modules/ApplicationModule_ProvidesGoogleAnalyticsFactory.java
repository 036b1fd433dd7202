/*
 * Yields a GoogleAnalytics instance made by the module's B method from a Context. get() reads the
 * Context provider and forwards to the static providesGoogleAnalytics, which rejects a null
 * result.
 */
package com.mg.kode.kodebrowser.di.modules;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesGoogleAnalyticsFactory implements Factory<GoogleAnalytics> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvidesGoogleAnalyticsFactory(ApplicationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public GoogleAnalytics get() {
    // The Context is fetched fresh on each call, and B runs each time because nothing is stored.
    return providesGoogleAnalytics(module, contextProvider.get());
  }

  public static ApplicationModule_ProvidesGoogleAnalyticsFactory create(ApplicationModule module,
      Provider<Context> contextProvider) {
    return new ApplicationModule_ProvidesGoogleAnalyticsFactory(module, contextProvider);
  }

  public static GoogleAnalytics providesGoogleAnalytics(ApplicationModule instance,
      Context context) {
    // Throws NullPointerException with this message if B returns null.
    return Preconditions.checkNotNull(instance.B(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
