// Stand-in for Kaltura's download-to-go library (com.kaltura.dtg, not served): the states of a DownloadItem.
package com.kaltura.dtg;

public enum DownloadState {
    NEW, INFO_LOADED, IN_PROGRESS, PAUSED, COMPLETED, FAILED
}
