/*
 * Declares the media viewer's file operations, each returned as a Completable to subscribe to.
 */
package com.mg.kode.kodebrowser.ui.mediaviewer;

import com.mg.kode.kodebrowser.data.model.KodeFile;

import io.reactivex.Completable;

public interface IMediaViewerInteractor {

    Completable deleteFile(KodeFile item);

    Completable renameFile(long id, String name);
}
