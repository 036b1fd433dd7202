/*
 * Dagger factory that creates BrowserPresenter: it stores a provider for each of the three
 * constructor dependencies and asks each one for a value whenever get is called, so every get
 * builds a new presenter. The static create and newInstance methods give generated code the same
 * two steps without needing an instance.
 */
package com.mg.kode.kodebrowser.ui.home.browser;

import com.mg.kode.kodebrowser.managers.ResourceProvider;
import com.mg.kode.kodebrowser.ui.base.BasePresenter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BrowserPresenter_Factory implements Factory<BrowserPresenter> {
  private final Provider<IBrowserInteractor> interactorProvider;

  private final Provider<BasePresenter.SchedulersProvider> schedulersProvider;

  private final Provider<ResourceProvider> resourceProvider;

  public BrowserPresenter_Factory(Provider<IBrowserInteractor> interactorProvider,
      Provider<BasePresenter.SchedulersProvider> schedulersProvider,
      Provider<ResourceProvider> resourceProvider) {
    this.interactorProvider = interactorProvider;
    this.schedulersProvider = schedulersProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public BrowserPresenter get() {
    return newInstance(interactorProvider.get(), schedulersProvider.get(), resourceProvider.get());
  }

  public static BrowserPresenter_Factory create(
      Provider<IBrowserInteractor> interactorProvider,
      Provider<BasePresenter.SchedulersProvider> schedulersProvider,
      Provider<ResourceProvider> resourceProvider) {
    return new BrowserPresenter_Factory(interactorProvider, schedulersProvider, resourceProvider);
  }

  /**
   * Passes the arguments in the constructor's order: interactor, schedulers, resources.
   */
  public static BrowserPresenter newInstance(IBrowserInteractor interactor,
      BasePresenter.SchedulersProvider schedulersProvider, ResourceProvider resourceProvider) {
    return new BrowserPresenter(interactor, schedulersProvider, resourceProvider);
  }
}
