// Stand-in for Fetch 2's EnqueueAction (library not served): what enqueue does when the target file or id exists.
package com.tonyodev.fetch2;

public enum EnqueueAction {
    /** Keeps the known download of the same id. */
    UPDATE_ACCORDINGLY,
    /** Writes to "name (n).ext" instead of an existing file. */
    INCREMENT_FILE_NAME,
    /** Deletes the existing file and download first. */
    REPLACE_EXISTING,
    /** Fails the enqueue. */
    DO_NOT_ENQUEUE_IF_EXISTING
}
