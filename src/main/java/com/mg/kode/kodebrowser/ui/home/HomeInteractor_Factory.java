/*
 * Supplies HomeInteractor objects for injection: one shared factory, whose get() builds a new
 * instance on each call because HomeInteractor takes no dependencies.
 */
package com.mg.kode.kodebrowser.ui.home;

import dagger.internal.Factory;

public final class HomeInteractor_Factory implements Factory<HomeInteractor> {
  private static final HomeInteractor_Factory INSTANCE = new HomeInteractor_Factory();

  public static HomeInteractor_Factory create() {
    return INSTANCE;
  }

  public static HomeInteractor newInstance() {
    return new HomeInteractor();
  }

  @Override
  public HomeInteractor get() {
    return newInstance();
  }
}
