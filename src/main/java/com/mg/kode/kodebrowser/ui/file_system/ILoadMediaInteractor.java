package com.mg.kode.kodebrowser.ui.file_system;

import com.mg.kode.kodebrowser.data.model.KodeFile;
import com.mg.kode.kodebrowser.ui.files.FilterAndSort;

import io.reactivex.Single;

import java.util.List;
import java.util.Map;

/**
 * Contract for listing, importing, renaming and deleting stored kode files. Reads return a Single,
 * which does no work until it is subscribed.
 */
public interface ILoadMediaInteractor {

    /**
     * Removes every stored file record through the repository.
     */
    void deleteAll();

    /**
     * Removes only the records that the repository treats as finished.
     */
    void deleteAllFinished();

    /**
     * Delete a file.
     */
    void deleteFile(long fileId);

    /**
     * Get all the files under that folder ID.
     */
    Single<List<KodeFile>> getByFolder(Long folderId, FilterAndSort filterAndSort);

    /**
     * Persist a list of collected kode files based on a list of file paths.
     *
     * @return Single of List<KodeFile>
     */
    Single<List<KodeFile>> importFile(List<String> filePaths);

    /**
     * Load Files in descending order of size.
     *
     * @return Single of List<KodeFile>
     */
    Single<List<KodeFile>> loadFilesBySizeInDescendingOrder();

    /**
     * Go to DB and fetch images and videos, store them separately in another list.
     *
     * @return Single of Map<Integer, List<KodeFile>, key is type, value is list of KodeFiles
     */
    Single<Map<Integer, List<KodeFile>>> loadFilesByType();

    /**
     * From the list of files generate a map with the duration of each video file found in the list.
     *
     * @return Single of map, key is file id, value is file duration
     */
    Single<Map<Long, Long>> loadMediaFilesDuration(List<KodeFile> files);

    /**
     * Rename a file.
     */
    void renameFile(long id, String fileName, Runnable runnable);
}
