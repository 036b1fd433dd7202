/*
 * Mutable progress snapshot for one downloaded file, keyed by the KodeFile id given to the
 * constructor. Callers fill bytes total, bytes downloaded, last speed, status and error text
 * through setters and read them back; nothing here derives one value from another or checks that
 * downloaded stays within bytesTotal.
 */
package com.mg.kode.kodebrowser.data.model;

import androidx.annotation.NonNull;

import java.util.Locale;

public class FileProgressInfo {
    private long kodeFileId = 0L;
    /**
     * Stays null until setFileStatus is called, so toString prints "null" for a fresh object.
     */
    private FileStatus fileStatus;
    private long bytesTotal = 0L;
    private long downloaded = 0L;
    private long lastKnownSpeed = 0L;
    /**
     * Free-form message, null when no error has been recorded.
     */
    private String error;

    public FileProgressInfo(long kodeFileId) {
        this.kodeFileId = kodeFileId;
    }

    public long getBytesTotal() {
        return bytesTotal;
    }

    public long getDownloaded() {
        return downloaded;
    }

    public String getError() {
        return error;
    }

    public FileStatus getFileStatus() {
        return fileStatus;
    }

    public long getKodeFileId() {
        return kodeFileId;
    }

    public long getLastKnownSpeed() {
        return lastKnownSpeed;
    }

    public void setBytesTotal(long bytesTotal) {
        this.bytesTotal = bytesTotal;
    }

    public void setDownloaded(long downloaded) {
        this.downloaded = downloaded;
    }

    public void setError(String errorMessage) {
        error = errorMessage;
    }

    public void setFileStatus(FileStatus fileStatus) {
        this.fileStatus = fileStatus;
    }

    public void setKodeFileId(long kodeFileId) {
        this.kodeFileId = kodeFileId;
    }

    public void setLastKnownSpeed(long lastKnownSpeed) {
        this.lastKnownSpeed = lastKnownSpeed;
    }

    @Override
    @NonNull
    public String toString() {
        // Locale.US keeps the %d digits ASCII whatever the device locale; bytesTotal and
        // lastKnownSpeed are not printed, so a logged line cannot show a percentage.
        return String.format(Locale.US, "Progress Information [File ID: %d, bytes ready: %d, status: %s, error: %s]",
                kodeFileId, downloaded, fileStatus, error);
    }
}
