/*
 * Builds MediaViewerInteractor instances from a database Provider and a file repository Provider.
 * get asks both Providers on every call and builds a new interactor each time, so get itself never
 * caches. newInstance builds directly from ready values, and create is a static alias for the
 * constructor.
 */
package com.mg.kode.kodebrowser.ui.mediaviewer;

import com.mg.kode.kodebrowser.data.KodefileRepository;
import com.mg.kode.kodebrowser.data.local.KodeDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MediaViewerInteractor_Factory implements Factory<MediaViewerInteractor> {
  private final Provider<KodeDatabase> databaseProvider;

  private final Provider<KodefileRepository> fileRepositoryProvider;

  public MediaViewerInteractor_Factory(Provider<KodeDatabase> databaseProvider,
      Provider<KodefileRepository> fileRepositoryProvider) {
    this.databaseProvider = databaseProvider;
    this.fileRepositoryProvider = fileRepositoryProvider;
  }

  @Override
  public MediaViewerInteractor get() {
    return newInstance(databaseProvider.get(), fileRepositoryProvider.get());
  }

  public static MediaViewerInteractor_Factory create(Provider<KodeDatabase> databaseProvider,
      Provider<KodefileRepository> fileRepositoryProvider) {
    return new MediaViewerInteractor_Factory(databaseProvider, fileRepositoryProvider);
  }

  public static MediaViewerInteractor newInstance(KodeDatabase database,
      KodefileRepository fileRepository) {
    return new MediaViewerInteractor(database, fileRepository);
  }
}
