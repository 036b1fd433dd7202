package com.mg.kode.kodebrowser.data.model;

/**
 * The state of a download as the download managers report it.
 */
public enum FileStatus {
    IN_PROGRESS, PENDING, COMPLETED, ERROR, WIFI_PAUSED, PROCESSING
}
