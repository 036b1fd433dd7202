/*
 * Factory for BrowserContract.Presenter that hands a BrowserPresenter from presenterProvider to
 * ActivityModule.provideBrowserPresenter and null-checks the result.
 */
package com.mg.kode.kodebrowser.di.modules;

import com.mg.kode.kodebrowser.ui.home.browser.BrowserContract;
import com.mg.kode.kodebrowser.ui.home.browser.BrowserPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideBrowserPresenterFactory implements Factory<BrowserContract.Presenter> {
  private final ActivityModule module;

  private final Provider<BrowserPresenter> presenterProvider;

  public ActivityModule_ProvideBrowserPresenterFactory(ActivityModule module,
      Provider<BrowserPresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  /**
   * The steps run in order: fetch from presenterProvider, pass to the module, then check for null.
   * An exception thrown by the provider therefore propagates before the module method is reached.
   */
  @Override
  public BrowserContract.Presenter get() {
    return provideBrowserPresenter(module, presenterProvider.get());
  }

  public static ActivityModule_ProvideBrowserPresenterFactory create(ActivityModule module,
      Provider<BrowserPresenter> presenterProvider) {
    return new ActivityModule_ProvideBrowserPresenterFactory(module, presenterProvider);
  }

  public static BrowserContract.Presenter provideBrowserPresenter(ActivityModule instance,
      BrowserPresenter presenter) {
    return Preconditions.checkNotNull(instance.provideBrowserPresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
