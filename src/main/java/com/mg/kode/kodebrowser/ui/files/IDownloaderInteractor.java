/*
 * Operations of a downloader: loading downloaded and in-progress files, reacting to loaded
 * resource URLs, deleting a download by URL, and supplying ETA format strings.
 */
package com.mg.kode.kodebrowser.ui.files;

import com.mg.kode.kodebrowser.data.model.KodeFile;

import io.reactivex.Single;

import java.util.List;

public interface IDownloaderInteractor {

    List<KodeFile> init();

    void destroy();

    boolean onLoadResource(String url);

    void deleteDownload(String url);

    String getEtaHoursFormatString();

    String getEtaMinutesFormatString();

    String getEtaSecondsFormatString();

    List<KodeFile> loadAllDownloadedFiles();

    List<KodeFile> loadAllDownloadingFiles();

    Single<List<KodeFile>> getAllDownloadingFiles();

    /**
     * One download's progress snapshot; the offset and total length give the share done, and the
     * speed gives the remaining time.
     */
    class DownloadProgress {
        public long id;
        public String url;
        public long currentSpeed;
        public long currentOffset;
        public long totalLength;
    }
}
