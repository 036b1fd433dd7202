/*
 * Builds a KodeInterstitialAdHolder by fetching a Context and a PreferenceManager from their
 * providers and passing both to the module's p method. The static provideInterstitialAdHolder does
 * the work, so it can be called without a factory instance; get() only supplies the arguments.
 * Nothing is cached between calls, so each get() builds its inputs again.
 */
package com.mg.kode.kodebrowser.di.modules;

import android.content.Context;

import com.mg.kode.kodebrowser.data.local.PreferenceManager;
import com.mg.kode.kodebrowser.interstitialads.KodeInterstitialAdHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideInterstitialAdHolderFactory implements Factory<KodeInterstitialAdHolder> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  private final Provider<PreferenceManager> preferenceManagerProvider;

  public ApplicationModule_ProvideInterstitialAdHolderFactory(ApplicationModule module,
      Provider<Context> contextProvider, Provider<PreferenceManager> preferenceManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.preferenceManagerProvider = preferenceManagerProvider;
  }

  @Override
  public KodeInterstitialAdHolder get() {
    // Both providers are queried on every call, the context first and then the preference manager.
    return provideInterstitialAdHolder(module, contextProvider.get(), preferenceManagerProvider.get());
  }

  public static ApplicationModule_ProvideInterstitialAdHolderFactory create(ApplicationModule module,
      Provider<Context> contextProvider, Provider<PreferenceManager> preferenceManagerProvider) {
    return new ApplicationModule_ProvideInterstitialAdHolderFactory(module, contextProvider, preferenceManagerProvider);
  }

  public static KodeInterstitialAdHolder provideInterstitialAdHolder(ApplicationModule instance,
      Context context, PreferenceManager preferenceManager) {
    // Unlike the repository factories, this null check applies to p's own return value; a null
    // result throws NullPointerException.
    return Preconditions.checkNotNull(instance.p(context, preferenceManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
