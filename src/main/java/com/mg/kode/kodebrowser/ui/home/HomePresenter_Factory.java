/*
 * Supplies HomePresenter objects for injection: one shared factory whose get() builds a new,
 * dependency-free instance on each call.
 */
package com.mg.kode.kodebrowser.ui.home;

import dagger.internal.Factory;

public final class HomePresenter_Factory implements Factory<HomePresenter> {
  private static final HomePresenter_Factory INSTANCE = new HomePresenter_Factory();

  public static HomePresenter_Factory create() {
    return INSTANCE;
  }

  public static HomePresenter newInstance() {
    return new HomePresenter();
  }

  @Override
  public HomePresenter get() {
    return newInstance();
  }
}
