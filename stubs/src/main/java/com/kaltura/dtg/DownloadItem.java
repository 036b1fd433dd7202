// Stand-in for Kaltura's download-to-go library (com.kaltura.dtg, not served): one HLS stream to download into
// its own folder (DownloadItemImp does the work).
package com.kaltura.dtg;

import java.util.List;

public interface DownloadItem {
    String getItemId();

    String getContentURL();

    DownloadState getState();

    long getEstimatedSizeBytes();

    long getDownloadedSizeBytes();

    /** Reads the playlists on a worker thread; ends in onDownloadMetadata. */
    void loadMetadata();

    void startDownload();

    void pauseDownload();

    enum TrackType {
        VIDEO, AUDIO, TEXT
    }

    /** A rendition of the master playlist. */
    interface Track {
        TrackType getType();

        int getWidth();

        int getHeight();

        long getBitrate();
    }

    interface TrackSelector {
        List<Track> getAvailableTracks(TrackType type);

        void setSelectedTracks(TrackType type, List<Track> tracks);
    }
}
