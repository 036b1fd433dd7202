/*
 * Creates QuickLaunchInteractor objects for Dagger. get builds a new interactor each time from
 * whatever repository the provider returns, and newInstance does the same from a repository the
 * caller passes in.
 */
package com.mg.kode.kodebrowser.ui.home.quick_launch;

import com.mg.kode.kodebrowser.data.QuickLaunchRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QuickLaunchInteractor_Factory implements Factory<QuickLaunchInteractor> {
  private final Provider<QuickLaunchRepository> repositoryProvider;

  public QuickLaunchInteractor_Factory(Provider<QuickLaunchRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public QuickLaunchInteractor get() {
    // No caching here, so each get returns a new interactor.
    return newInstance(repositoryProvider.get());
  }

  public static QuickLaunchInteractor_Factory create(
      Provider<QuickLaunchRepository> repositoryProvider) {
    return new QuickLaunchInteractor_Factory(repositoryProvider);
  }

  public static QuickLaunchInteractor newInstance(QuickLaunchRepository repository) {
    return new QuickLaunchInteractor(repository);
  }
}
