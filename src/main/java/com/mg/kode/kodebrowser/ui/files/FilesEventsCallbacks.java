/*
 * Actions that a file list's items report to their host: taps, long presses, menu taps, and pause,
 * resume or cancel of a download, each identified by item id.
 */
package com.mg.kode.kodebrowser.ui.files;

public interface FilesEventsCallbacks {
    void onFileItemClick(long id, int position);

    void onFolderItemClick(long id, int position);

    boolean onFileItemLongClick(long id);

    boolean onFolderItemLongClick(long id);

    void onFileItemMenuClick(long itemId);

    void onFolderItemMenuClick(long id);

    void onPauseResumeClick(long id);

    void onCancelClick(final long itemId);
}
