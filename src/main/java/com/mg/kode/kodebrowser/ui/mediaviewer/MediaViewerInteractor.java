/*
 * Deletes or renames a stored file record through the DAO taken from the database at construction.
 * Both methods return a deferred Completable: the DAO is not touched until subscription, each
 * subscription repeats the operation, and the work runs on whatever scheduler the caller
 * subscribes on.
 */
package com.mg.kode.kodebrowser.ui.mediaviewer;

import com.mg.kode.kodebrowser.data.KodefileRepository;
import com.mg.kode.kodebrowser.data.local.KodeDatabase;
import com.mg.kode.kodebrowser.data.local.dao.KodeFileDao;
import com.mg.kode.kodebrowser.data.model.KodeFile;

import io.reactivex.Completable;

import javax.inject.Inject;

public class MediaViewerInteractor implements IMediaViewerInteractor {

  private KodeFileDao mKodeFileDao;


  private KodefileRepository kodeFileRepository;

  @Inject
  public MediaViewerInteractor(KodeDatabase database, KodefileRepository fileRepository) {
    mKodeFileDao = database.kodeFileDao();
    kodeFileRepository = fileRepository;
  }

  @Override
  public Completable deleteFile(KodeFile item) {
    return Completable.fromRunnable(() -> mKodeFileDao.delete(item));
  }

  @Override
  public Completable renameFile(long id, String name) {
    // Any exception the DAO throws reaches the subscriber as onError.
    return Completable.fromRunnable(() -> mKodeFileDao.rename(id, name));
  }

}
