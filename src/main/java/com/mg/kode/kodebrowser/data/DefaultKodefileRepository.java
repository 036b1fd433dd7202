/*
 * Persists downloaded files and folders through the database's KodeFile DAO and removes the
 * matching files from storage when entries are deleted. Writes come in three forms: synchronous
 * ones that run on the caller's thread, asynchronous ones that run on io and report back on the
 * main thread, and fire-and-forget ones that subscribe themselves. Folder id 0 stands for the top
 * level: new files without a folder get it, and a null parent folder reads it. The delete methods
 * remove storage files by their stored path alongside the rows, but whether the row or the file
 * goes first differs from method to method.
 */
package com.mg.kode.kodebrowser.data;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.mg.kode.kodebrowser.data.local.KodeDatabase;
import com.mg.kode.kodebrowser.data.model.KodeFile;
import com.mg.kode.kodebrowser.data.model.KodeFolder;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import timber.log.Timber;

public class DefaultKodefileRepository implements KodefileRepository {

    private KodeDatabase kodeDatabase;

    public DefaultKodefileRepository(KodeDatabase kodeDatabase) {
        this.kodeDatabase = kodeDatabase;
    }

    private void onError(Throwable error) {
        Timber.e(error);
    }

    /**
     * Fills defaults before the synchronous insert: a missing date becomes now and a missing
     * folder id becomes 0, the top level read by loadAllFiles(null). It mutates the passed object
     * and returns the DAO's insert result.
     */
    private long saveKodeFile(KodeFile kodeFile) {
        if (kodeFile.getDate() == null) {
            kodeFile.setDate(new Date());
        }
        if (kodeFile.getFolderId() == null) {
            kodeFile.setFolderId(0L);
        }
        return kodeDatabase.kodeFileDao().insertFile(kodeFile);
    }

    /**
     * The same defaults are applied on the caller's thread as soon as this method is called,
     * before any subscription. Only the insert is deferred to io, and the new id is delivered on
     * the main thread.
     */
    private Single<Long> saveKodeFileAsync(KodeFile kodeFile) {
        if (kodeFile.getDate() == null) {
            kodeFile.setDate(new Date());
        }
        if (kodeFile.getFolderId() == null) {
            kodeFile.setFolderId(0L);
        }
        return Single.fromCallable(() -> kodeDatabase.kodeFileDao().insertFile(kodeFile))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Completable createFolder(String name, long parentId) {
        KodeFolder kodeFolder = new KodeFolder(name, parentId);
        // fromCallable discards the DAO's return value, so callers learn only of completion or
        // failure.
        return Completable.fromCallable(() -> kodeDatabase.kodeFileDao().insertFolder(kodeFolder))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void deleteAllFiles() {
        // Removes the storage copy of each file returned by fetchDownloadedFiles, then calls
        // deleteAll. fetchDownloadedFiles queries synchronously, which is why it runs inside this
        // io action. The method subscribes itself with no error handler, so failures go to
        // RxJavaPlugins' global error handler.
        Completable.fromAction(() -> {
            for (KodeFile kodeFile : fetchDownloadedFiles()) {
                final File file = new File(kodeFile.getFilePath());
                if (file.exists()) {
                    file.delete();
                }
            }
            kodeDatabase.kodeFileDao().deleteAll();
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    @Override
    public void deleteAllFinished() {
        // Does the same storage cleanup over downloaded files as deleteAllFiles, then calls the
        // DAO's deleteAllFinished instead of deleteAll.
        Completable.fromAction(() -> {
             for (KodeFile kodeFile : fetchDownloadedFiles()) {
                final File file = new File(kodeFile.getFilePath());
                if (file.exists()) {
                    file.delete();
                }
            }
            kodeDatabase.kodeFileDao().deleteAllFinished();
        }).subscribeOn(Schedulers.io())
                .subscribe();
    }

    @Override
    public Completable deleteFile(final KodeFile kodeFile) {
        return Completable.fromAction(() -> {
            // The row is removed before the storage file, so if the DAO call throws, the file
            // stays and the Completable fails.
            kodeDatabase.kodeFileDao().delete(kodeFile);
            final File file = new File(kodeFile.getFilePath());
            if (file.exists()) {
                file.delete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Completable deleteFiles(List<KodeFile> kodeFiles) {

        // Storage files are deleted right away on the calling thread, when this method is called,
        // not when the returned Completable is subscribed. Null entries are skipped here.
        for (KodeFile file : kodeFiles) {
            if (file != null) {
                File fileOnStorage = new File(file.getFilePath());
                if (fileOnStorage.exists()) {
                    fileOnStorage.delete();
                }
            }
        }

        // An anonymous ArrayList subclass collects the ids in its instance initializer, in list
        // order, and the DAO's Completable then deletes those rows.
        final List<Long> ids = new ArrayList<Long>() {
            {
                for (KodeFile kodeFile : kodeFiles) {
                    add(kodeFile.getId());
                }
            }
        };
        return kodeDatabase.kodeFileDao().delete(ids);
    }

    @Override
    public Completable deleteFolder(Long folderId) {
        return kodeDatabase.kodeFileDao().deleteFolder(folderId);
    }

    @Override
    public List<KodeFile> fetchDownloadedFiles() {
        // Runs the query on the caller's thread.
        return kodeDatabase.kodeFileDao().getAllDownloaded();
    }

    @Override
    public synchronized Single<List<KodeFile>> fetchDownloadingFiles() {
        return Single.fromCallable(() -> kodeDatabase.kodeFileDao().getAllDownloading())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<KodeFile> fetchFileById(long id) {
        // No schedulers are applied, so the lookup runs on whichever thread subscribes.
        return Single.fromCallable(() -> kodeDatabase.kodeFileDao().getFileById(id));
    }

    @Override
    public List<KodeFolder> getAllFolders() {
        return kodeDatabase.kodeFileDao().getAllFolders();
    }

    @Override
    public Single<KodeFolder> getFolderById(long id) {
        return Single.fromCallable(() -> kodeDatabase.kodeFileDao().getFolderById(id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public long insertKodeFile(KodeFile kodeFile) {
        return saveKodeFile(kodeFile);
    }

    @Override
    public void insertKodeFileAsync(KodeFile kodeFile) {
        // Delegates with a null callback, so only logging reports the outcome.
        insertKodeFileAsync(kodeFile, null);
    }

    @Override
    public void insertKodeFileAsync(KodeFile kodeFile, @Nullable InsertCallback insertCallback) {
        saveKodeFileAsync(kodeFile)
                .subscribe(insertedId -> {
                            Timber.d("Saving file completed");
                            if (insertCallback != null) {
                                insertCallback.onInserted(insertedId);
                            }
                        },
                        throwable -> Timber.e(throwable, "Error saving kode file to the DB"));
    }

    @Override
    public List<KodeFile> loadAllFiles(KodeFolder parent) {
        // A null parent maps to folder id 0, the same id saveKodeFile gives to files without a
        // folder.
        return kodeDatabase.kodeFileDao().loadAll(parent == null ? 0L : parent.getId());
    }

    @Override
    public LiveData<KodeFile> loadById(long fileId) {
        return kodeDatabase.kodeFileDao().loadById(fileId);
    }

    @Override
    public LiveData<List<KodeFile>> loadDownloadingFiles() {
        return kodeDatabase.kodeFileDao().loadAllDownloading();
    }

    @Override
    public Completable moveFilesAndFolders(List<Long> filesIds, List<Long> foldersIds, long kodefolderid) {
        // A null list skips its move. Files are moved before folders, and both run on the
        // subscriber's thread because no scheduler is set.
        return Completable.fromAction(() -> {
            if (filesIds != null) {
                kodeDatabase.kodeFileDao().moveFiles(filesIds, kodefolderid);
            }
            if (foldersIds != null) {
                kodeDatabase.kodeFileDao().moveFolders(foldersIds, kodefolderid);
            }
        });
    }

    @Override
    public Completable moveFolder(long folderId, long targetKodeFolderId) {
        // The DAO takes the target folder id first and the moved folder id second, the reverse of
        // this method's parameter order.
        return Completable.fromAction(() -> kodeDatabase.kodeFileDao().moveFolder(targetKodeFolderId, folderId));
    }

    @Override
    public Completable renameFile(KodeFile kodeFile, String newName) {
        // Errors are turned into completion, so the subscriber sees a failed rename the same way
        // as a successful one.
        return Completable.fromAction(() -> kodeDatabase.kodeFileDao().rename(kodeFile.getId(), newName))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorComplete();
    }

    @Override
    public Completable renameFolder(KodeFolder kodeFolder, String newName) {
        // Uses the same scheduling and error swallowing as renameFile, keyed by the folder's id.
        return Completable.fromAction(() -> kodeDatabase.kodeFileDao().renameFolder(kodeFolder.getId(), newName))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorComplete();
    }

    @Override
    public List<KodeFile> selectFilesByFolders(List<Long> folderIds) {
        return kodeDatabase.kodeFileDao().getByFolderIds(folderIds);
    }

    @Override
    public void updateDownloadId(long fileId, int downloadManagerId) {
        // Fire-and-forget update on io; the caller is not told when it finishes.
        Completable.fromAction(() -> kodeDatabase.kodeFileDao().updateDownloadId(fileId, downloadManagerId))
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    @Override
    public void updateKodeFile(KodeFile kodeFile) {
        // Synchronous: the update runs on the caller's thread.
        kodeDatabase.kodeFileDao().updateFile(kodeFile);
    }

    @Override
    public void updateKodeFileAsync(KodeFile kodeFile) {
        updateKodeFileAsync(kodeFile, null);
    }

    @Override
    public void updateKodeFileAsync(KodeFile kodeFile, Runnable callback) {
        // The DAO's return value is discarded. The callback, if any, runs on the main thread after
        // the update, and a failure logs only its message.
        Completable.fromCallable(() -> kodeDatabase.kodeFileDao().updateOrReplaceFile(kodeFile))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                            if (callback != null) {
                                callback.run();
                            }
                        },
                        throwable -> Timber.e("Couldn't update Kode® file: %s", throwable.getMessage()));
    }
}
