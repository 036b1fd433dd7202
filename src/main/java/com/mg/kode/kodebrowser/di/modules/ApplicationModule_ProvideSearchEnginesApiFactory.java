/*
 * Builds a SearchEnginesApi from an OkHttpClient through the module's x method. get() asks its
 * provider for a client on every call, so how many clients exist depends on that provider, not on
 * this class.
 */
package com.mg.kode.kodebrowser.di.modules;

import com.mg.kode.kodebrowser.data.network.SearchEnginesApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ApplicationModule_ProvideSearchEnginesApiFactory implements Factory<SearchEnginesApi> {
  private final ApplicationModule module;

  private final Provider<OkHttpClient> httpClientProvider;

  public ApplicationModule_ProvideSearchEnginesApiFactory(ApplicationModule module,
      Provider<OkHttpClient> httpClientProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public SearchEnginesApi get() {
    // The client is fetched before x runs, so an exception from the provider stops the call before
    // the module is reached.
    return provideSearchEnginesApi(module, httpClientProvider.get());
  }

  public static ApplicationModule_ProvideSearchEnginesApiFactory create(ApplicationModule module,
      Provider<OkHttpClient> httpClientProvider) {
    return new ApplicationModule_ProvideSearchEnginesApiFactory(module, httpClientProvider);
  }

  public static SearchEnginesApi provideSearchEnginesApi(ApplicationModule instance,
      OkHttpClient httpClient) {
    // A null from x raises NullPointerException.
    return Preconditions.checkNotNull(instance.x(httpClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
