// Stand-in for Fetch 2's Download (library not served): a download's state as handed to listeners and callbacks
// (a copy taken when the event happened).
package com.tonyodev.fetch2;

import com.tonyodev.fetch2core.Extras;

public class Download implements Cloneable {
    final Request request;
    volatile Status status = Status.ADDED;
    volatile Error error = Error.NONE;
    volatile long downloaded;
    volatile long total = -1;

    Download(Request request) {
        this.request = request;
    }

    Download copy() {
        try {
            return (Download) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public int getId() {
        return request.getId();
    }

    public String getUrl() {
        return request.getUrl();
    }

    public String getFile() {
        return request.getFile();
    }

    public long getIdentifier() {
        return request.getIdentifier();
    }

    public Extras getExtras() {
        return request.getExtras();
    }

    public Request getRequest() {
        return request;
    }

    public Status getStatus() {
        return status;
    }

    public Error getError() {
        return error;
    }

    public long getDownloaded() {
        return downloaded;
    }

    /** The size in bytes, or -1 while unknown. */
    public long getTotal() {
        return total;
    }

    /** Percent done, or -1 while the size is unknown. */
    public int getProgress() {
        return total > 0 ? (int) (downloaded * 100 / total) : -1;
    }
}
