/*
 * Builds a SiteManifestApi from an OkHttpClient through the module's z method. get() reads the
 * client provider on each call, and the static provideSiteManifestApi makes the module call and
 * applies the null check.
 */
package com.mg.kode.kodebrowser.di.modules;

import com.mg.kode.kodebrowser.data.network.SiteManifestApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ApplicationModule_ProvideSiteManifestApiFactory implements Factory<SiteManifestApi> {
  private final ApplicationModule module;

  private final Provider<OkHttpClient> httpClientProvider;

  public ApplicationModule_ProvideSiteManifestApiFactory(ApplicationModule module,
      Provider<OkHttpClient> httpClientProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public SiteManifestApi get() {
    return provideSiteManifestApi(module, httpClientProvider.get());
  }

  public static ApplicationModule_ProvideSiteManifestApiFactory create(ApplicationModule module,
      Provider<OkHttpClient> httpClientProvider) {
    return new ApplicationModule_ProvideSiteManifestApiFactory(module, httpClientProvider);
  }

  public static SiteManifestApi provideSiteManifestApi(ApplicationModule instance,
      OkHttpClient httpClient) {
    // A null from z throws NullPointerException; otherwise z's result is returned directly.
    return Preconditions.checkNotNull(instance.z(httpClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
