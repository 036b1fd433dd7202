/*
 * Backs the file manager's download screen: database reads wrapped in Singles on the io scheduler,
 * file import and export, and control of downloads through a bound DownloadService.
 * downloadService stays null until bindService's connection arrives; requestProgress binds if
 * needed and calls the stored listener once the service is available. Pause, resume and cancel
 * return early while the service is unbound, but getCurrentProgress uses it directly, so callers
 * must wait for onAvailable first. Each pause, resume and cancel logs an analytics event under the
 * same name with a different click value.
 */
package com.mg.kode.kodebrowser.ui.files;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;

import androidx.annotation.NonNull;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.mg.kode.kodebrowser.application.KodeApplication;
import com.mg.kode.kodebrowser.data.KodefileRepository;
import com.mg.kode.kodebrowser.data.local.KodeDatabase;
import com.mg.kode.kodebrowser.data.model.FileProgressInfo;
import com.mg.kode.kodebrowser.data.model.KodeFile;
import com.mg.kode.kodebrowser.data.model.KodeFolder;
import com.mg.kode.kodebrowser.service.DownloadService;
import com.mg.kode.kodebrowser.utils.FileUtils;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class DownloadInteractor implements IDownloadInteractor {

  private KodeDatabase appDb;
  private Context context;
  private ContentResolver contentResolver;
  private FirebaseAnalytics firebaseAnalytics;
  private DownloadService downloadService;
  private KodefileRepository fileRepository;
  private OnProgressAvailableListener listener;
  /**
   * On connection the service reference is stored and the listener set by requestProgress, if any,
   * is told progress can now be read.
   */
  private ServiceConnection serviceConnection = new ServiceConnection() {
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
      downloadService = ((DownloadService.DownloadServiceBinder) service).getService();
      if (listener != null) {
        listener.onAvailable();
      }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
      Timber.i("Disonnected from %s", DownloadService.class.getName());
    }
  };

  public DownloadInteractor(Context context, KodeDatabase db) {
    this.appDb = db;
    this.context = context;
    this.firebaseAnalytics = ((KodeApplication) context.getApplicationContext()).getFirebaseAnalytics();
    this.contentResolver = context.getContentResolver();
    this.fileRepository = ((KodeApplication) context.getApplicationContext()).getApplicationComponent().getKodefileRepository();
  }

  /**
   * Copies one file into the media library and asks the media scanner to index the copy. The
   * extension from the stored path's last segment is appended when the display name lacks it: path
   * ".../17.mp4" with name "clip" exports as "clip.mp4", while "clip.mp4" stays unchanged. Any
   * exception is logged and swallowed, so onFileExported is skipped for that file and the loop
   * continues.
   */
  private void exportFile(KodeFile kodeFile, @NonNull ExportCallbacks callbacks) {
    try {
      File file = new File(kodeFile.getFilePath());
      String type = FileUtils.getFileExtension(
        kodeFile.getFilePath().substring(kodeFile.getFilePath().lastIndexOf("/") + 1)
      );

      String name = kodeFile.getName();
      String nameType = FileUtils.getFileExtension(name);
      if (type != null && !type.equals(nameType)) {
        name = name + "." + type;
      }
      File dest = FileUtils.getDestinationFileName(FileUtils.getMediaLibraryDefaultPath(), name);
      FileUtils.copy(file, dest);

      Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
      Uri contentUri = Uri.fromFile(dest);
      mediaScanIntent.setData(contentUri);
      context.sendBroadcast(mediaScanIntent);

      callbacks.onFileExported(kodeFile);
    } catch (Exception e) {
      Timber.e("File export error: %s", e.getMessage());
    }
  }

  /**
   * Copies the file at path into the download directory and builds an unsaved KodeFile for it,
   * like the media interactor's copy but without MediaStore. On a name clash the copy is named
   * only by the seconds value and extension, for example "1234.mp4", while the record keeps the
   * source name. For videos, the duration in milliseconds is stored as seconds.
   */
  private KodeFile saveFile(String path) throws IOException {
    String name = FileUtils.getFileNameFromPath(path);
    File file = new File(FileUtils.getDownloadDirectory(context) + "/" + name);
    if (file.exists() && file.isFile()) {
      String type = FileUtils.getFileExtension(file.getName());
      String uniqueName = System.currentTimeMillis() / 1000 + "." + type;
      file = new File(FileUtils.getDownloadDirectory(context) + "/" + uniqueName);
    }

      FileUtils.copy(new File(path), file);
      Uri nf = Uri.fromFile(file);
      if (nf == null) {
          return null;
      }
      String type = FileUtils.getMimeType(file);

      KodeFile kodeFile = new KodeFile("", name, type, file.getPath(), null);
      kodeFile.setLength(file.length());
      kodeFile.setSizeReady(file.length());
      kodeFile.setDate(new Date());
      kodeFile.setDownloaded(true);

      if (kodeFile.isVideo()) {
          MediaMetadataRetriever retriever = new MediaMetadataRetriever();
          retriever.setDataSource(kodeFile.getFilePath());
          kodeFile.setDuration(Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000);
      }
      return kodeFile;
  }

  @Override
  public void bindService() {
    // BIND_AUTO_CREATE starts the service if it is not running; the connection callback fills
    // downloadService later.
    context.bindService(new Intent(context, DownloadService.class), serviceConnection, Context.BIND_AUTO_CREATE);
  }

  @Override
  public void cancel(long id, Runnable runnable) {
    if (downloadService == null) {
      Timber.e("downloadService is null, can't stop the downloading.");
      return;
    }

    Bundle bundle = new Bundle();
    bundle.putString("click", "remove");
    firebaseAnalytics.logEvent("kode_fileManager_download", bundle);

    fileRepository
      .fetchFileById(id)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(file -> downloadService.cancelDownload(file, runnable));
  }

  @Override
  public Completable deleteFileById(long id) {
    return Completable
      .fromCallable(() -> {
        KodeFile file = appDb.kodeFileDao().getFileById(id);
        appDb.kodeFileDao().delete(file);

        return null;
      })
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread());
  }

  @Override
  public void exportFilesToExternalStorage(final List<KodeFile> toExport, ExportCallbacks callbacks) {
    // onExportStarted runs on the caller's thread, onFileExported on the io thread inside the
    // loop, and the completion callbacks on the main thread.
    callbacks.onExportStarted();
    Completable
      .fromCallable(() -> {
        for (KodeFile kodeFile : toExport) {
          exportFile(kodeFile, callbacks);
        }
        return null;
      })
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(() -> {
        callbacks.onExportComplete();
      }, e -> {
        // Because exportFile catches its own exceptions, this fires only for errors that escape
        // the loop itself.
        callbacks.onFileExportFailed(e);
      });
  }

  @Override
  public Single<List<KodeFile>> getAllInProgress() {
    return Single
      .fromCallable(() -> appDb.kodeFileDao().getAllDownloading())
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread());
  }

  /**
   * Get map with the downloads in progress: key is the file id and the value is the file progress info.
   *
   * @return Map<Long, FileProgressInfo>
   */
  @Override
  public Map<Long, FileProgressInfo> getCurrentProgress() {
    return downloadService.getCurrentProgress();
  }

  @Override
  public Single<Long> getDownloadsCount() {
    return Single
      .fromCallable(() -> appDb.kodeFileDao().getDownloadsCount())
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread());
  }

  @Override
  public Single<KodeFile> getFileById(long id) {
    return Single
      .fromCallable(() -> appDb.kodeFileDao().getFileById(id))
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread());
  }

  @Override
  public Single<KodeFile> getLatestAddedFile() {
    return Single
      .fromCallable(() -> appDb.kodeFileDao().getLatestAdded())
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread());
  }

  @Override
  public Single<Long> importFile(@NonNull String toImport, KodeFolder parent) {
    return Single
      .fromCallable(() -> {
        KodeFile kodeFile = null;
        try {
          kodeFile = saveFile(toImport);
        } catch (IOException e) {
          Timber.e("Failed to get kode file for %s", toImport);
        }

        // The file is inserted first to obtain its id, then renamed on disk to "<id>.<extension>",
        // then the record is updated so its path matches the renamed file: "/dl/movie.mp4"
        // inserted as id 42 becomes "/dl/42.mp4".
        kodeFile.setFolderId(parent.getId());
        long lastInsertId = fileRepository.insertKodeFile(kodeFile);

        // this modification is done so the file name remains unique all the time
        final String type = FileUtils.getFileExtension(kodeFile.getName());
        String oldPath = kodeFile.getFilePath();
        // String.replace swaps every occurrence of the file name within the path, not just the
        // last segment.
        String newPath = oldPath.replace(FileUtils.getFileNameFromPath(oldPath), lastInsertId + "." + type);
        kodeFile.setFilePath(newPath);
        kodeFile.setId(lastInsertId);
        FileUtils.renameFile(oldPath, newPath);

        fileRepository.updateKodeFile(kodeFile);
        return lastInsertId;
      });
  }

  @Override
  public void pauseDownload(KodeFile kf) {
    if (downloadService == null) {
      Timber.e("downloadService is null, can't stop the downloading.");
      return;
    }

    downloadService.pauseDownload(kf);
    Bundle bundle = new Bundle();
    bundle.putString("click", "pause");
    firebaseAnalytics.logEvent("kode_fileManager_download", bundle);
  }

  @Override
  public void requestProgress(OnProgressAvailableListener listener) {
    // The listener is kept so onServiceConnected can notify it when a bind started here completes.
    this.listener = listener;
    if (downloadService == null) {
      bindService();
    } else {
      listener.onAvailable();
    }
  }

  @Override
  public void startDownload(long id) {
    if (downloadService == null) {
      Timber.e("downloadService is null, can't start the download.");
      return;
    }

    // Resumes by id alone; every other argument is passed as null.
    downloadService.startDownload(Long.valueOf(id), null, null, null, null);

    Bundle bundle = new Bundle();
    bundle.putString("click", "resume");
    firebaseAnalytics.logEvent("kode_fileManager_download", bundle);
  }

  @Override
  public void stopProgressUpdate() {
    if (downloadService != null) {
      // Does nothing while the service is unbound.
      downloadService.saveCurrentProgress();
    }
  }
}
