// Stand-in for Fetch 2's fetch2core.DownloadBlock (library not served): one byte range of a download.
// This stand-in fetches each file as a single block.
package com.tonyodev.fetch2core;

public class DownloadBlock {
    private final int downloadId;
    private final long downloadedBytes;
    private final long endByte;

    public DownloadBlock(int downloadId, long downloadedBytes, long endByte) {
        this.downloadId = downloadId;
        this.downloadedBytes = downloadedBytes;
        this.endByte = endByte;
    }

    public int getDownloadId() {
        return downloadId;
    }

    public int getBlockPosition() {
        return 0;
    }

    public long getStartByte() {
        return 0;
    }

    public long getEndByte() {
        return endByte;
    }

    public long getDownloadedBytes() {
        return downloadedBytes;
    }
}
