/*
 * Dagger factory that builds a LaunchPresenter from four providers. Each get() call takes a value
 * from every provider and passes the four to the presenter's constructor, so no instance is kept
 * here.
 */
package com.mg.kode.kodebrowser.ui.launch;

import android.content.SharedPreferences;

import com.mg.kode.kodebrowser.data.QuickLaunchRepository;
import com.mg.kode.kodebrowser.ui.base.BasePresenter;
import com.mg.kode.kodebrowser.ui.home.tabs.ITabsInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LaunchPresenter_Factory<V extends LaunchScreenContract.LaunchView> implements Factory<LaunchPresenter<V>> {
    private final Provider<QuickLaunchRepository> quickLaunchRepositoryProvider;

    private final Provider<SharedPreferences> sharedPreferencesProvider;

    private final Provider<ITabsInteractor> tabsInteractorProvider;

    /**
     * The nested BasePresenter.SchedulersProvider type is the one the presenter names unqualified
     * through its superclass.
     */
    private final Provider<BasePresenter.SchedulersProvider> schedulersProvider;

    public LaunchPresenter_Factory(Provider<QuickLaunchRepository> quickLaunchRepositoryProvider, Provider<SharedPreferences> sharedPreferencesProvider, Provider<ITabsInteractor> tabsInteractorProvider, Provider<BasePresenter.SchedulersProvider> schedulersProvider) {
        this.quickLaunchRepositoryProvider = quickLaunchRepositoryProvider;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
        this.tabsInteractorProvider = tabsInteractorProvider;
        this.schedulersProvider = schedulersProvider;
    }

    /**
     * Static entry point that stores the providers without calling them until get().
     */
    public static <V extends LaunchScreenContract.LaunchView> LaunchPresenter_Factory<V> create(Provider<QuickLaunchRepository> quickLaunchRepositoryProvider, Provider<SharedPreferences> sharedPreferencesProvider, Provider<ITabsInteractor> tabsInteractorProvider, Provider<BasePresenter.SchedulersProvider> schedulersProvider) {
        return new LaunchPresenter_Factory<>(quickLaunchRepositoryProvider, sharedPreferencesProvider, tabsInteractorProvider, schedulersProvider);
    }

    /**
     * Builds one presenter from ready values without going through providers; get() goes through
     * this method too.
     */
    public static <V extends LaunchScreenContract.LaunchView> LaunchPresenter<V> newInstance(
            QuickLaunchRepository quickLaunchRepository, SharedPreferences sharedPreferences, ITabsInteractor tabsInteractor, BasePresenter.SchedulersProvider schedulersProvider) {
        return new LaunchPresenter<>(quickLaunchRepository, sharedPreferences, tabsInteractor, schedulersProvider);
    }

    @Override
    public LaunchPresenter<V> get() {
        // The provider order must match the constructor's parameter order: repository,
        // preferences, tabs interactor, then schedulers.
        return newInstance(quickLaunchRepositoryProvider.get(), sharedPreferencesProvider.get(), tabsInteractorProvider.get(), schedulersProvider.get());
    }
}
