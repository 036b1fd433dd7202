/*
 * Supplies BasePresenter.SchedulersProvider by asking ActivityModule to build it, with no injected
 * dependency. get() and the static provideSchedulersProvider share the same path, so both return
 * whatever the module produces, after a null check.
 */
package com.mg.kode.kodebrowser.di.modules;

import com.mg.kode.kodebrowser.ui.base.BasePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityModule_ProvideSchedulersProviderFactory
    implements Factory<BasePresenter.SchedulersProvider> {
  private final ActivityModule module;

  public ActivityModule_ProvideSchedulersProviderFactory(ActivityModule module) {
    this.module = module;
  }

  @Override
  public BasePresenter.SchedulersProvider get() {
    // Calls the module on each request, so sharing depends on what ActivityModule returns.
    return provideSchedulersProvider(module);
  }

  public static ActivityModule_ProvideSchedulersProviderFactory create(ActivityModule module) {
    return new ActivityModule_ProvideSchedulersProviderFactory(module);
  }

  public static BasePresenter.SchedulersProvider provideSchedulersProvider(ActivityModule module) {
    // Here the module's return value is the result; a null return throws NullPointerException with
    // this message.
    return Preconditions.checkNotNull(
        module.provideSchedulersProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
