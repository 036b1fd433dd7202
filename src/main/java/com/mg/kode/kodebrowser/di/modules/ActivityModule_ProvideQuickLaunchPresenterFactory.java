/*
 * Provides the QuickLaunchSectionContract.QuickLaunchPresenter binding, parameterised on
 * QuickLaunchView, to Dagger. Each get() obtains a QuickLaunchPresenter from the stored provider
 * and sends it through the static provideQuickLaunchPresenter. That method calls ActivityModule's
 * matching method with the presenter and returns the same instance as the contract interface. Both
 * fields are final and set once, so the factory has no other state.
 */
package com.mg.kode.kodebrowser.di.modules;

import com.mg.kode.kodebrowser.ui.home.quick_launch.QuickLaunchPresenter;
import com.mg.kode.kodebrowser.ui.home.quick_launch.QuickLaunchSectionContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideQuickLaunchPresenterFactory
    implements Factory<
      QuickLaunchSectionContract.QuickLaunchPresenter<QuickLaunchSectionContract.QuickLaunchView>> {
  private final ActivityModule module;

  /**
   * Provider of the concrete generic presenter; its get() runs on each request to this factory.
   */
  private final Provider<
          QuickLaunchPresenter<QuickLaunchSectionContract.QuickLaunchView>>
      presenterProvider;

  public ActivityModule_ProvideQuickLaunchPresenterFactory(
      ActivityModule module,
      Provider<QuickLaunchPresenter<QuickLaunchSectionContract.QuickLaunchView>>
          presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public QuickLaunchSectionContract.QuickLaunchPresenter<
        QuickLaunchSectionContract.QuickLaunchView>
      get() {
    // A fresh lookup on the provider for every call; no caching happens in this class.
    return provideQuickLaunchPresenter(module, presenterProvider.get());
  }

  public static ActivityModule_ProvideQuickLaunchPresenterFactory create(
      ActivityModule module,
      Provider<QuickLaunchPresenter<QuickLaunchSectionContract.QuickLaunchView>>
          presenterProvider) {
    return new ActivityModule_ProvideQuickLaunchPresenterFactory(module, presenterProvider);
  }

  public static QuickLaunchSectionContract.QuickLaunchPresenter<
        QuickLaunchSectionContract.QuickLaunchView>
      provideQuickLaunchPresenter(
          ActivityModule module,
          QuickLaunchPresenter<QuickLaunchSectionContract.QuickLaunchView> presenter) {
    // The module receives the presenter first, then the same reference is checked and returned.
    module.provideQuickLaunchPresenter(presenter);
    // Throws NullPointerException with this message when the presenter is null; otherwise returns
    // it as the interface type.
    return Preconditions.checkNotNull(
        presenter, "Cannot return null from a non-@Nullable @Provides method");
  }
}
