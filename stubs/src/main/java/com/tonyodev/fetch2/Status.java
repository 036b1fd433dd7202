// Stand-in for Fetch 2's Status (library not served): the states a download passes through.
package com.tonyodev.fetch2;

public enum Status {
    ADDED, QUEUED, DOWNLOADING, PAUSED, COMPLETED, CANCELLED, FAILED
}
