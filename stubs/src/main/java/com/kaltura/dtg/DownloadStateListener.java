// Stand-in for Kaltura's download-to-go library (com.kaltura.dtg, not served): the events of DownloadItems.
// Metadata, tracks, progress, completion and failure arrive on a ContentManager worker thread; start and pause
// on the thread that asked for them.
package com.kaltura.dtg;

public interface DownloadStateListener {
    void onDownloadComplete(DownloadItem item);

    void onProgressChange(DownloadItem item, long downloadedBytes);

    void onDownloadStart(DownloadItem item);

    void onDownloadPause(DownloadItem item);

    void onDownloadFailure(DownloadItem item, Exception error);

    /** After the playlists are read; error is set (and the item stays NEW) when they could not be. */
    void onDownloadMetadata(DownloadItem item, Exception error);

    /** While the metadata loads: the listener may choose the rendition to download (else the highest bitrate). */
    void onTracksAvailable(DownloadItem item, DownloadItem.TrackSelector trackSelector);
}
