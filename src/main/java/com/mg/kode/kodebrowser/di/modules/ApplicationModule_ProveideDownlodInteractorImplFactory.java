/*
 * Dagger factory for DownloadInteractor: get() pulls a Context and a KodeDatabase from their
 * providers at call time and passes them to the module method. The result is null-checked, so a
 * null from the module throws a NullPointerException carrying the message below.
 */
package com.mg.kode.kodebrowser.di.modules;

import android.content.Context;

import com.mg.kode.kodebrowser.data.local.KodeDatabase;
import com.mg.kode.kodebrowser.ui.files.DownloadInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProveideDownlodInteractorImplFactory implements Factory<DownloadInteractor> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  private final Provider<KodeDatabase> databaseProvider;

  /**
   * Holds providers rather than values, so dependencies are resolved only when get() runs.
   */
  public ApplicationModule_ProveideDownlodInteractorImplFactory(ApplicationModule module, Provider<Context> contextProvider, Provider<KodeDatabase> databaseProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public DownloadInteractor get() {
    // Calls the module on every get(); any reuse for the @Singleton binding happens outside this
    // class.
    return proveideDownlodInteractorImpl(module, contextProvider.get(), databaseProvider.get());
  }

  public static ApplicationModule_ProveideDownlodInteractorImplFactory create(ApplicationModule module, Provider<Context> contextProvider, Provider<KodeDatabase> databaseProvider) {
    return new ApplicationModule_ProveideDownlodInteractorImplFactory(module, contextProvider, databaseProvider);
  }

  /**
   * Static path for callers that already hold the context and database.
   */
  public static DownloadInteractor proveideDownlodInteractorImpl(ApplicationModule instance, Context context, KodeDatabase database) {
    return Preconditions.checkNotNull(instance.proveideDownlodInteractorImpl(context, database), "Cannot return null from a non-@Nullable @Provides method");
  }
}
