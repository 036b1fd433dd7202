package com.mg.kode.kodebrowser.ui.imageviewer;

import com.mg.kode.kodebrowser.ui.base.BaseContract;

/** The single-image screen and the presenter that loads and deletes its file. */
public interface ImageViewerContract {

    interface View extends BaseContract.View {

        void showImage(String filePath);

        void showDeleteDialog(String filePath);

        void onImageDeleted();
    }

    interface Presenter<V extends View> extends BaseContract.Presenter<V> {

        void loadImage(long fileId);

        void deleteImage(long fileId);

        void onDeleteRequest(long fileId);
    }
}
