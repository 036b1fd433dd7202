/*
 * Dagger factory for DefaultNewsRepository, which needs no dependencies, so create() hands out one
 * shared factory from a holder class initialized on first use. get() still constructs a new
 * repository on every call.
 */
package com.mg.kode.kodebrowser.data;

import dagger.internal.Factory;

public final class DefaultNewsRepository_Factory implements Factory<DefaultNewsRepository> {
  @Override
  public DefaultNewsRepository get() {
    return newInstance();
  }

  public static DefaultNewsRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DefaultNewsRepository newInstance() {
    return new DefaultNewsRepository();
  }

  private static final class InstanceHolder {
    private static final DefaultNewsRepository_Factory INSTANCE = new DefaultNewsRepository_Factory();
  }
}
