/*
 * Factory for the details presenter contract, parameterized on DetailsContract.DetailsView. It
 * draws a DetailsPresenter from presenterProvider, passes it through
 * ActivityModule.provideDetailsPresenter and null-checks the result.
 */
package com.mg.kode.kodebrowser.di.modules;

import com.mg.kode.kodebrowser.ui.files.details.DetailsContract;
import com.mg.kode.kodebrowser.ui.files.details.DetailsPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideDetailsPresenterFactory implements Factory<DetailsContract.DetailsPresenter<DetailsContract.DetailsView>> {
  private final ActivityModule module;

  private final Provider<DetailsPresenter<DetailsContract.DetailsView>> presenterProvider;

  public ActivityModule_ProvideDetailsPresenterFactory(ActivityModule module,
      Provider<DetailsPresenter<DetailsContract.DetailsView>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Each call fetches from presenterProvider afresh; this class keeps no instance between calls.
   */
  @Override
  public DetailsContract.DetailsPresenter<DetailsContract.DetailsView> get() {
    return provideDetailsPresenter(module, presenterProvider.get());
  }

  public static ActivityModule_ProvideDetailsPresenterFactory create(ActivityModule module,
      Provider<DetailsPresenter<DetailsContract.DetailsView>> presenterProvider) {
    return new ActivityModule_ProvideDetailsPresenterFactory(module, presenterProvider);
  }

  /**
   * The type argument DetailsContract.DetailsView is fixed in both the parameter and the return
   * type, matching the module method, so this factory serves only that exact parameterization of
   * the contract.
   */
  public static DetailsContract.DetailsPresenter<DetailsContract.DetailsView> provideDetailsPresenter(
      ActivityModule instance, DetailsPresenter<DetailsContract.DetailsView> presenter) {
    return Preconditions.checkNotNull(instance.provideDetailsPresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
