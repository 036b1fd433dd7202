/*
 * Imports files from device paths into the app's download directory and database, queries stored
 * files sorted or grouped by media type, reads video durations, and deletes or renames records.
 * The constructor pulls the database and repository from the application component, so the
 * injected Context must be the KodeApplication itself. Deletion and renaming first fetch the
 * record on the io scheduler and then act inside the observer callback without returning anything
 * to the caller. Query methods return Singles; getByFolder and importFile deliver on the main
 * thread, while the others run wherever the caller subscribes.
 */
package com.mg.kode.kodebrowser.ui.file_system;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

import com.mg.kode.kodebrowser.application.KodeApplication;
import com.mg.kode.kodebrowser.data.KodefileRepository;
import com.mg.kode.kodebrowser.data.local.KodeDatabase;
import com.mg.kode.kodebrowser.data.model.KodeFile;
import com.mg.kode.kodebrowser.ui.files.FilesViewModel;
import com.mg.kode.kodebrowser.ui.files.FilterAndSort;
import com.mg.kode.kodebrowser.utils.FileUtils;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import timber.log.Timber;

public class LoadMediaInteractor implements ILoadMediaInteractor {

  private ContentResolver contentResolver;
  private Context context;
  private KodeDatabase database;
  /**
   * IMAGE_TYPE and VIDEO_TYPE are the only keys mapMediaToType ever puts in its result map.
   */
  private static final int IMAGE_TYPE = 1;
  private static final int VIDEO_TYPE = 2;
  private KodefileRepository kodefileRepository;

  @Inject
  public LoadMediaInteractor(Context context) {
    // The cast throws ClassCastException if this Context is not the KodeApplication instance.
    this.database = ((KodeApplication) context).getApplicationComponent().getKodeDatabase();
    this.contentResolver = context.getContentResolver();
    this.context = context;
    this.kodefileRepository = ((KodeApplication) context).getApplicationComponent().getKodefileRepository();
  }

  /**
   * Copies the file at path into the download directory and builds an unsaved KodeFile for it. If
   * a file with the same name already exists there, the copy gets a seconds-based suffix: for
   * source "photo.jpg" at 1234567 ms the target becomes the prepared "photo" name plus
   * "_1234.jpg". The returned record keeps the source file name as its name even when its path
   * carries the suffix. The MIME type comes from the MediaStore URI that getImageContentUri finds
   * or creates for the copy.
   */
  private KodeFile getKodeFile(String path) throws IOException {
    String fileName = FileUtils.getFileNameFromPath(path);
    File file = new File(FileUtils.getDownloadDirectory(context) + "/" + fileName);
    if (file.exists() && file.isFile()) {
      String type = FileUtils.getFileExtension(file.getName());
      String uniqueName = FileUtils.prepareFileName(file.getName().substring(0, file.getName().lastIndexOf("."))) + "_" + System.currentTimeMillis() / 1000 + "." + type;
      file = new File(FileUtils.getDownloadDirectory(context) + "/" + uniqueName);
    }

    FileUtils.copy(new File(path), file);
    Uri nf = getImageContentUri(file);

    String type = this.contentResolver.getType(nf);

    KodeFile kodeFile = new KodeFile("", fileName, type, file.getPath(), null);
    kodeFile.setLength(file.length());
    kodeFile.setSizeReady(file.length());
    kodeFile.setDate(new Date());
    kodeFile.setDownloaded(true);

    return kodeFile;
  }

  /**
   * Groups files into lists keyed by IMAGE_TYPE and VIDEO_TYPE, keeping input order within each
   * list. Files that are neither image nor video are dropped, and a key is absent when no file of
   * that type occurs, so an empty input yields an empty map.
   */
  private Map<Integer, List<KodeFile>> mapMediaToType(List<KodeFile> kodeFiles) {
    Map<Integer, List<KodeFile>> mediaTypeMap = new HashMap<>();
    for (KodeFile kodeFile : kodeFiles) {
      if (kodeFile.isImage()) {
        if (!mediaTypeMap.containsKey(IMAGE_TYPE)) {
          mediaTypeMap.put(IMAGE_TYPE, new ArrayList<>());
        }
        mediaTypeMap.get(IMAGE_TYPE).add(kodeFile);
      } else if(kodeFile.isVideo()) {
        if (!mediaTypeMap.containsKey(VIDEO_TYPE)) {
          mediaTypeMap.put(VIDEO_TYPE, new ArrayList<>());
        }
        mediaTypeMap.get(VIDEO_TYPE).add(kodeFile);
      }
    }

    return mediaTypeMap;
  }

  @Override
  public void deleteAll() {
    kodefileRepository.deleteAllFiles();
  }

  @Override
  public void deleteAllFinished() {
    kodefileRepository.deleteAllFinished();
  }

  @Override
  public void deleteFile(long fileId) {
    // The record is looked up and deleted on the io thread; the caller gets no handle and learns
    // of neither success nor failure, since errors are only logged.
    kodefileRepository.fetchFileById(fileId).subscribeOn(Schedulers.io()).subscribe(new SingleObserver<KodeFile>() {
      @Override
      public void onSubscribe(Disposable d) {

      }

      @Override
      public void onSuccess(KodeFile kodeFile) {
        kodefileRepository.deleteFile(kodeFile);
      }

      @Override
      public void onError(Throwable e) {
        Timber.d("Error deleting file " + e.getMessage());
        e.printStackTrace();
      }
    });
  }

  @Override
  public Single<List<KodeFile>> getByFolder(Long folderId, FilterAndSort filterAndSort) {
    return Single
      .fromCallable(() -> {
             // Each sort field picks a DAO query by order; any sort value not matched falls back
             // to ascending date.
             switch (filterAndSort.getSort()) {
                 case NAME:
                   if (filterAndSort.getSortOrder() == FilesViewModel.SortOrder.ASC) {
                     return database.kodeFileDao().getByFolderNameAsc(folderId);
                   } else {
                     return database.kodeFileDao().getByFolderNameDesc(folderId);
                   }
                 case SIZE:
                   if (filterAndSort.getSortOrder() == FilesViewModel.SortOrder.ASC) {
                     return database.kodeFileDao().getByFolderSizeAsc(folderId);
                   } else {
                     return database.kodeFileDao().getByFolderSizeDesc(folderId);
                   }
                 case DATE:
                   if (filterAndSort.getSortOrder() == FilesViewModel.SortOrder.ASC) {
                     return database.kodeFileDao().getByFolderDateAsc(folderId);
                   } else {
                     return database.kodeFileDao().getByFolderDateDesc(folderId);
                   }
                 default:
                   return database.kodeFileDao().getByFolderDateAsc(folderId);
             }
        }
      )
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread());
  }

  /**
   * Returns the MediaStore image URI for the file: an existing row's id appended to the external
   * images base URI, or, if no row matches the absolute path but the file exists, the URI of a
   * newly inserted row. Returns null when neither holds.
   */
  public Uri getImageContentUri(File imageFile) {
    String filePath = imageFile.getAbsolutePath();
    Cursor cursor = contentResolver.query(
      MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
      new String[] {MediaStore.Images.Media._ID},
      MediaStore.Images.Media.DATA + "=? ",
      new String[] {filePath},
      null);
    if (cursor != null && cursor.moveToFirst()) {
      int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));

      Uri baseUri = Uri.parse("content://media/external/images/media");
      return Uri.withAppendedPath(baseUri, "" + id);
    }
    else if (imageFile.exists()) {
      ContentValues values = new ContentValues();
      values.put(MediaStore.Images.Media.DATA, filePath);
      return contentResolver.insert(
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    return null;
  }

  @Override
  public Single<List<KodeFile>> importFile(List<String> filePaths) {
    return Single
      .fromCallable(() -> {
        List<KodeFile> kodeFiles = new ArrayList<>();
        // Each path is copied and inserted before the next one; an IOException from getKodeFile
        // fails the whole Single, leaving earlier files already copied and inserted.
        for (String path : filePaths) {
          KodeFile kf = getKodeFile(path);
          if (kf != null) {
            database.kodeFileDao().insertFile(kf);
            kodeFiles.add(kf);
          }
        }
        return kodeFiles;
      })
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread());
  }

  @Override
  public Single<List<KodeFile>> loadFilesBySizeInDescendingOrder() {
    return Single.fromCallable(() -> {
      List<KodeFile> kodeFiles = kodefileRepository.fetchDownloadedFiles();
      // Sorts the repository's list in place by comparing o2 to o1, so lengths 10, 30, 20 come out
      // as 30, 20, 10.
      Collections.sort(kodeFiles, (o1, o2) -> Long.valueOf(o2.getLength()).compareTo(Long.valueOf(o1.getLength())));

      return kodeFiles;
    });
  }

  @Override
  public Single<Map<Integer, List<KodeFile>>> loadFilesByType() {
    return Single
      .defer(() -> Single.just(mapMediaToType(kodefileRepository.fetchDownloadedFiles())));
  }

  @Override
  public Single<Map<Long, Long>> loadMediaFilesDuration(List<KodeFile> files) {
    return Single
      .fromCallable(() -> {
        Map<Long, Long> filesDuration = new HashMap<>();
        // One retriever is reused for every video and released once after the loop.
        MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
        for (KodeFile kodeFile : files) {
          // Only video files get an entry; images and other files are left out of the map.
          if (kodeFile.isVideo()) {
            try {
              metadataRetriever.setDataSource(context, Uri.fromFile(new File(kodeFile.getFilePath())));
              String duration = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
              // Duration metadata is in milliseconds and is stored as whole seconds, so 95500
              // becomes 95.
              filesDuration.put(kodeFile.getId(), Long.parseLong(duration) / 1000);
            } catch (IllegalArgumentException e) {
              Timber.e("Couldn't read the file: %s", kodeFile.getFilePath());
            } catch (RuntimeException e) {
              filesDuration.put(kodeFile.getId(), 0L);
            }
          }
        }
        metadataRetriever.release();
        return filesDuration;
      });
  }

    @Override
    public void renameFile(long id, String name, Runnable runnable) {
        // The record is fetched on the io thread, renamed in memory, and handed with the runnable
        // to the repository's async update; fetch errors are only printed.
        kodefileRepository.fetchFileById(id).subscribeOn(Schedulers.io()).subscribe(new SingleObserver<KodeFile>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(KodeFile kodeFile) {
                kodeFile.setName(name);
                kodefileRepository.updateKodeFileAsync(kodeFile, runnable);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }
        });
    }
}
