/*
 * Supplies click handler instances: get() takes a client from the OkHttpClient provider on each
 * call and passes it to the handler's constructor, so every get() builds a new handler.
 */
package com.mg.kode.kodebrowser.ui.home.quick_launch;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class TaboolaClickHandler_Factory implements Factory<TaboolaClickHandler> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  public TaboolaClickHandler_Factory(Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public TaboolaClickHandler get() {
    return newInstance(okHttpClientProvider.get());
  }

  public static TaboolaClickHandler_Factory create(Provider<OkHttpClient> okHttpClientProvider) {
    return new TaboolaClickHandler_Factory(okHttpClientProvider);
  }

  /**
   * Builds a handler from a given client, with no provider involved.
   */
  public static TaboolaClickHandler newInstance(OkHttpClient okHttpClient) {
    return new TaboolaClickHandler(okHttpClient);
  }
}
