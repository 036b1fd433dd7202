package com.mg.kode.kodebrowser.data;

import androidx.lifecycle.LiveData;

import com.mg.kode.kodebrowser.data.model.KodeFile;
import com.mg.kode.kodebrowser.data.model.KodeFolder;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

/**
 * Storage for downloaded files and folders. It mixes LiveData, Single, Completable and plain
 * return values. Methods that return a plain list, id or void (other than the Async variants) hand
 * back their result directly, so the caller chooses the thread.
 */
public interface KodefileRepository {

    /**
     * Returns the {@link LiveData} of the downloading files.
     *
     * @return downloading {@link KodeFile}s.
     */
    LiveData<List<KodeFile>> loadDownloadingFiles();

    /**
     * Fetches the downloading files.
     *
     * @return downloading {@link KodeFile}s.
     */
    Single<List<KodeFile>> fetchDownloadingFiles();

    /**
     * Fetches the file by its id.
     *
     * @param fileId file's id.
     * @return {@link Single} of {@link KodeFile}.
     */
    Single<KodeFile> fetchFileById(long fileId);

    /**
     * Loads the file by its id.
     *
     * @param fileId file's id.
     * @return {@link LiveData} of {@link KodeFile}.
     */
    LiveData<KodeFile> loadById(long fileId);

    /**
     * Saves the file asynchronously and calls {@link InsertCallback} when done.
     *
     * @param kodeFile The {@link KodeFile} to be saved.
     * @param callback callback for successful saving.
     */
    void insertKodeFileAsync(KodeFile kodeFile, InsertCallback callback);

    /**
     * Updates the file asynchronously and runs the Runnable when done.
     *
     * @param kodeFile The {@link KodeFile} to be saved.
     * @param onDone Runnable to be executed when saving finishes.
     */
    void updateKodeFileAsync(KodeFile kodeFile, Runnable onDone);

    /**
     * Saves the file asynchronously.
     *
     * @param kodeFile The {@link KodeFile} to be saved.
     */
    void insertKodeFileAsync(KodeFile kodeFile);

    /**
     * Saves the file.
     *
     * @param kodeFile The {@link KodeFile} to be saved.
     *
     * @return resulted inserted file's id
     */
    long insertKodeFile(KodeFile kodeFile);

    /**
     * Updates the file asynchronously.
     *
     * @param kodeFile The {@link KodeFile} to be saved.
     */
    void updateKodeFileAsync(KodeFile kodeFile);

    /**
     * Updates the file.
     * @param kodeFile The {@link KodeFile} to be saved.
     */
    void updateKodeFile(KodeFile kodeFile);

    /**
     * Updates the download id of a file.
     */
    void updateDownloadId(long fileId, int downloadId);

    /**
     * Fetches the downloaded files into a list.
     */
    List<KodeFile> fetchDownloadedFiles();

    /**
     * Removes entries whose download has finished.
     */
    void deleteAllFinished();

    /**
     * Removes every stored file entry.
     */
    void deleteAllFiles();

    /**
     * Returns the folders as a plain list, so the result is available only once the call returns
     * on the calling thread.
     */
    List<KodeFolder> getAllFolders();

    /**
     * Looks up one folder by id and delivers it through a Single.
     */
    Single<KodeFolder> getFolderById(long folderId);

    /**
     * Loads all files from folder
     */
    List<KodeFile> loadAllFiles(KodeFolder currentFolder);

    /**
     * Creates new folder
     */
    Completable createFolder(String name, long parentId);

    /**
     * Deletes folder
     */
    Completable deleteFolder(Long folderId);

    /**
     * Deletes file
     */
    Completable deleteFile(KodeFile kodeFile);

    /**
     * Deletes files
     */
    Completable deleteFiles(List<KodeFile> kodeFile);

    /**
     * Renames particular file
     */
    Completable renameFile(KodeFile kodeFile, String newName);

    /**
     * Renames particular folder
     */
    Completable renameFolder(KodeFolder folder, String newName);

    /**
     * Moves particular folder to target folder
     */
    Completable moveFolder(long folderId, long targetFolderId);

    /**
     * Returns all files of the given folders
     */
    List<KodeFile> selectFilesByFolders(List<Long> ids);

    /**
     * Moves files and folders to target folder
     */
    Completable moveFilesAndFolders(List<Long> files, List<Long> folders, long targetFolderId);

    /**
     * Listener to observe when saving finishes.
     */
    interface InsertCallback {

        /**
         * Receives the id of the newly saved file, for use with fetchFileById or loadById.
         */
        void onInserted(long fileId);
    }
}
