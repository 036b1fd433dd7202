/*
 * Binds MediaViewerContract.Presenter for Dagger: get() takes a MediaViewerPresenter from the
 * injected provider and routes it through the static provideMediaViewerPresenter. That method
 * hands the presenter to ActivityModule and returns the same object, typed as the contract
 * interface. The static create and provide methods let wiring code build the factory or resolve
 * the binding without holding an instance.
 */
package com.mg.kode.kodebrowser.di.modules;

import com.mg.kode.kodebrowser.ui.mediaviewer.MediaViewerContract;
import com.mg.kode.kodebrowser.ui.mediaviewer.MediaViewerPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideMediaViewerPresenterFactory implements Factory<MediaViewerContract.Presenter> {
  private final ActivityModule module;

  private final Provider<MediaViewerPresenter> presenterProvider;

  public ActivityModule_ProvideMediaViewerPresenterFactory(
      ActivityModule module, Provider<MediaViewerPresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public MediaViewerContract.Presenter get() {
    // Each call asks presenterProvider for an instance, so whether callers share one presenter
    // depends on how that provider is scoped.
    return provideMediaViewerPresenter(module, presenterProvider.get());
  }

  public static ActivityModule_ProvideMediaViewerPresenterFactory create(
      ActivityModule module, Provider<MediaViewerPresenter> presenterProvider) {
    return new ActivityModule_ProvideMediaViewerPresenterFactory(module, presenterProvider);
  }

  public static MediaViewerContract.Presenter provideMediaViewerPresenter(
      ActivityModule module, MediaViewerPresenter presenter) {
    module.provideMediaViewerPresenter(presenter);
    // The value returned is the presenter argument, not anything the module call yields; a null
    // presenter throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        presenter, "Cannot return null from a non-@Nullable @Provides method");
  }
}
