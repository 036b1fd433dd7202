/*
 * Operations the files screen needs from the download layer: querying files and counts as RxJava
 * Singles, deleting, starting, pausing and cancelling downloads, importing a file into a folder,
 * and exporting files to external storage. Progress is reported by a callback and read as a map
 * keyed by file id.
 */
package com.mg.kode.kodebrowser.ui.files;

import com.mg.kode.kodebrowser.data.model.FileProgressInfo;
import com.mg.kode.kodebrowser.data.model.KodeFile;
import com.mg.kode.kodebrowser.data.model.KodeFolder;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;
import java.util.Map;

public interface IDownloadInteractor {

    void bindService();

    /**
     * The Runnable lets the caller run code once the cancellation is finished.
     */
    void cancel(long id, Runnable completeRunnable);

    Single<List<KodeFile>> getAllInProgress();

    Single<Long> getDownloadsCount();

    Single<KodeFile> getFileById(long id);

    Single<KodeFile> getLatestAddedFile();

    Completable deleteFileById(long id);

    void startDownload(long id);

    void stopProgressUpdate();

    /**
     * The listener only signals that new progress exists; the values themselves are read from
     * getCurrentProgress.
     */
    void requestProgress(OnProgressAvailableListener listener);

    void pauseDownload(KodeFile file);

    Map<Long, FileProgressInfo> getCurrentProgress();

    Single<Long> importFile(String path, KodeFolder currentSelectedFolder);

    void exportFilesToExternalStorage(List<KodeFile> files, ExportCallbacks callbacks);

    interface OnProgressAvailableListener{
        void onAvailable();
    }

    /**
     * Lets the caller follow an export run: its start, each exported file, each failure and its
     * end.
     */
    interface ExportCallbacks {
        void onExportStarted();

        void onFileExported(KodeFile file);

        void onFileExportFailed(Throwable error);

        void onExportComplete();
    }

}
