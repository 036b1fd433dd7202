/*
 * Declares the Room queries over two tables: kode_file holds downloads, and kode_folder holds the
 * folder tree they are filed into. The is_downloaded flag splits file rows into finished downloads
 * (1) and ones still in progress (0). Most reads filter on that flag and fix one sort order per
 * method. Reads come in three forms: plain lists that block the caller, LiveData that re-runs when
 * kode_file changes, and RxJava Single or Completable that run on subscription. Files point at
 * folders through folder_id and folders at parents through parent_id, and the folder with id 0 is
 * fetched as the root.
 */
package com.mg.kode.kodebrowser.data.local.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.mg.kode.kodebrowser.data.model.KodeFile;
import com.mg.kode.kodebrowser.data.model.KodeFolder;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

@Dao
public interface KodeFileDao {

    @Delete
    void delete(KodeFile kodeFile);

    /**
     * Returns how many finished rows were removed; rows still downloading (is_downloaded = 0) are
     * kept.
     */
    @Query("DELETE FROM kode_file where is_downloaded = 1")
    int deleteAllFinished();

    @Query("DELETE FROM kode_file")
    void deleteAll();

    /**
     * With REPLACE, a row whose key already exists is deleted and inserted again, and the new row
     * id is returned.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertFile(KodeFile kodeFile);

    /**
     * With IGNORE, a folder whose key already exists is left unchanged, and Room then returns -1
     * instead of a row id.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long insertFolder(KodeFolder kodeFolder);

    /**
     * Matches the row by primary key and returns the number of rows changed, which is 0 when no
     * row has that key.
     */
    @Update
    int updateFile(KodeFile kodeFile);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    int updateOrReplaceFile(KodeFile kodeFile);

    @Query("SELECT * FROM kode_file where is_downloaded = 1")
    List<KodeFile> getAllDownloaded();

    @Query("SELECT * FROM kode_file where is_downloaded = 1 ORDER BY date ASC")
    List<KodeFile> getAllDownloadedOrderDateAsc();

    @Query("SELECT * FROM kode_file where is_downloaded = 1 ORDER BY date DESC")
    List<KodeFile> getAllDownloadedOrderDateDesc();

    @Query("SELECT * FROM kode_file where is_downloaded = 1 ORDER BY length_bytes ASC")
    List<KodeFile> getAllDownloadedOrderSizeAsc();

    @Query("SELECT * FROM kode_file where is_downloaded = 1 ORDER BY length_bytes DESC")
    List<KodeFile> getAllDownloadedOrderSizeDesc();

    /**
     * UPPER makes the sort ignore letter case, so "apple" and "Apple" sit together, both before
     * "banana".
     */
    @Query("SELECT * FROM kode_file where is_downloaded = 1 ORDER BY UPPER(name) ASC")
    List<KodeFile> getAllDownloadedOrderNameAsc();

    @Query("SELECT * FROM kode_file where is_downloaded = 1 ORDER BY UPPER(name) DESC")
    List<KodeFile> getAllDownloadedOrderNameDesc();

    @Query("SELECT * FROM kode_file where is_downloaded = 0 ORDER BY id DESC")
    List<KodeFile> getAllDownloading();

    /**
     * These load methods repeat the get queries above as LiveData, which Room queries again and
     * emits again whenever kode_file changes.
     */
    @Query("SELECT * FROM kode_file where is_downloaded = 1 ORDER BY date ASC")
    LiveData<List<KodeFile>> loadAllDownloadedOrderDateAsc();

    @Query("SELECT * FROM kode_file where is_downloaded = 1 ORDER BY date DESC")
    LiveData<List<KodeFile>> loadAllDownloadedOrderDateDesc();

    @Query("SELECT * FROM kode_file where is_downloaded = 1 ORDER BY length_bytes ASC")
    LiveData<List<KodeFile>> loadAllDownloadedOrderSizeAsc();

    @Query("SELECT * FROM kode_file where is_downloaded = 1 ORDER BY length_bytes DESC")
    LiveData<List<KodeFile>> loadAllDownloadedOrderSizeDesc();

    @Query("SELECT * FROM kode_file where is_downloaded = 1 ORDER BY UPPER(name) ASC")
    LiveData<List<KodeFile>> loadAllDownloadedOrderNameAsc();

    @Query("SELECT * FROM kode_file where is_downloaded = 1 ORDER BY UPPER(name) DESC")
    LiveData<List<KodeFile>> loadAllDownloadedOrderNameDesc();

    @Query("SELECT * FROM kode_file where is_downloaded = 0 ORDER BY id DESC")
    LiveData<List<KodeFile>> loadAllDownloading();

    @Query("SELECT * FROM kode_file")
    List<KodeFile> getAll();

    @Query("SELECT COUNT(*) from kode_file")
    int countFiles();

    /**
     * When no row is in progress, the Single emits an empty list rather than an error.
     */
    @Query("SELECT * FROM kode_file where is_downloaded = 0")
    Single<List<KodeFile>> getAllDownloadingSingle();

    /**
     * Returns the in-progress row with the largest id, or null when nothing is downloading.
     */
    @Query("SELECT * FROM kode_file where is_downloaded = 0 ORDER BY id DESC LIMIT 1")
    KodeFile getLatestAdded();

    @Query("UPDATE kode_file SET name = :newName WHERE id = :kodeFileId")
    void rename(long kodeFileId, String newName);

    @Query("SELECT * FROM kode_file where id = :id")
    LiveData<KodeFile> loadById(long id);

    @Query("SELECT * FROM kode_file where id = :id")
    KodeFile getFileById(long id);

    /**
     * These sort by the raw name, so under SQLite's default binary collation "Zed" comes before
     * "apple", unlike the UPPER(name) order above. Size here sorts by size_ready rather than
     * length_bytes.
     */
    @Query("SELECT * FROM kode_file WHERE folder_id = :folderId ORDER BY name ASC")
    List<KodeFile> getByFolderNameAsc(Long folderId);

    @Query("SELECT * FROM kode_file WHERE folder_id = :folderId ORDER BY name DESC")
    List<KodeFile> getByFolderNameDesc(Long folderId);

    @Query("SELECT * FROM kode_file WHERE folder_id = :folderId ORDER BY date ASC")
    List<KodeFile> getByFolderDateAsc(Long folderId);

    @Query("SELECT * FROM kode_file WHERE folder_id = :folderId ORDER BY date DESC")
    List<KodeFile> getByFolderDateDesc(Long folderId);

    @Query("SELECT * FROM kode_file WHERE folder_id = :folderId ORDER BY size_ready ASC")
    List<KodeFile> getByFolderSizeAsc(Long folderId);

    @Query("SELECT * FROM kode_file WHERE folder_id = :folderId ORDER BY size_ready DESC")
    List<KodeFile> getByFolderSizeDesc(Long folderId);

    /**
     * An empty id list leaves IN() with nothing to match, and the result is an empty list.
     */
    @Query("SELECT * FROM kode_file WHERE folder_id IN(:folderIds)")
    List<KodeFile> getByFolderIds(List<Long> folderIds);

    /**
     * Merges the files and subfolders of one folder into one KodeFile list, newest date first.
     * Both SELECTs must yield the same 13 columns in the same order. A folder row fills the
     * file-only columns, such as url and file_path, with NULL and reports its parent_id as
     * folder_id. UNION also drops rows that are exact duplicates.
     */
    @Query("SELECT id,download_id,url, name,file_path, mime_type,is_downloaded,size_ready,length_bytes," +
            "date,selected_hls_track_resolution,duration,folder_id FROM kode_file WHERE folder_id = :parentFolderId " +
            "UNION " +
            "SELECT id, NULL as download_id, NULL as url, name, NULL, NULL, NULL, NULL, NULL, date, NULL, NULL, parent_id as folder_id " +
            "FROM kode_folder " +
            "WHERE parent_id = :parentFolderId ORDER BY date DESC")
    List<KodeFile> loadAll(long parentFolderId);

    /**
     * Same count as countFiles, returned as a boxed Long.
     */
    @Query("SELECT COUNT(*) FROM kode_file")
    Long getDownloadsCount();

    @Query("SELECT * FROM kode_folder ORDER BY id")
    List<KodeFolder> getAllFolders();

    @Query("SELECT * FROM kode_folder WHERE parent_id = :folderId")
    List<KodeFolder> loadSubfolders(long folderId);

    /**
     * Every file whose id is in the list gets the target folder_id; ids with no matching row are
     * skipped.
     */
    @Query("UPDATE kode_file SET folder_id = :kodeFolderId WHERE id IN(:kodeFileIds)")
    void moveFiles(List<Long> kodeFileIds, long kodeFolderId);

    @Query("UPDATE kode_folder SET parent_id = :kodeFolderId  WHERE id IN(:kodeFoldersIds)")
    void moveFolders(List<Long> kodeFoldersIds, long kodeFolderId);

    @Query("SELECT * FROM kode_folder WHERE id = :folderId")
    KodeFolder getFolderById(long folderId);

    @Query("UPDATE kode_folder SET name = :newName WHERE id = :kodeFolerId")
    void renameFolder(long kodeFolerId, String newName);

    @Query("UPDATE kode_file SET download_id = :downloadId WHERE id = :kodeFileId")
    void updateDownloadId(long kodeFileId, int downloadId);

    /**
     * The delete runs only when the returned Completable is subscribed.
     */
    @Query("DELETE FROM kode_folder WHERE id = :folderId")
    Completable deleteFolder(Long folderId);

    @Query("DELETE FROM kode_file WHERE id IN (:ids)")
    Completable delete(List<Long> ids);

    /**
     * Removes every file row whose file_path equals the argument, which can be more than one row.
     */
    @Query("DELETE FROM kode_file WHERE file_path = :filePath")
    void delete(String filePath);

    /**
     * The target folder comes first and the folder being moved second, the reverse of moveFiles
     * and moveFolders.
     */
    @Query("UPDATE kode_folder SET parent_id = :targetKodeFolderId WHERE id = :kodeFolderId")
    void moveFolder(long targetKodeFolderId, long kodeFolderId);

    /**
     * Counts only kode_file rows in the folder, not subfolders; the LiveData updates when
     * kode_file changes.
     */
    @Query("SELECT COUNT(*) FROM kode_file WHERE folder_id = :folderId")
    LiveData<Long> getFolderChildrenCount(long folderId);

    /**
     * Returns null when no folder with id 0 exists.
     */
    @Query("SELECT * FROM kode_folder WHERE id = 0")
    KodeFolder getRootFolder();
}
