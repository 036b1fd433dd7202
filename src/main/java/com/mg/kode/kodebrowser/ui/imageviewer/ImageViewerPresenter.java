/*
 * Turns file ids from the viewer into view calls by querying the download interactor. loadImage
 * and onDeleteRequest fetch the file on the io scheduler and hand its path to the view on the main
 * thread; deleteImage removes the file and then tells the view.
 */
package com.mg.kode.kodebrowser.ui.imageviewer;

import com.mg.kode.kodebrowser.ui.base.BasePresenter;
import com.mg.kode.kodebrowser.ui.files.IDownloadInteractor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class ImageViewerPresenter<V extends ImageViewerContract.View> extends BasePresenter<V> implements ImageViewerContract.Presenter<V> {

    private IDownloadInteractor interactor;

    @Inject
    public ImageViewerPresenter(IDownloadInteractor interactor) {
        this.interactor = interactor;
    }

    @Override
    public void deleteImage(long fileId) {
        // No scheduler is set here, so onImageDeleted runs on whatever thread the interactor's
        // completion arrives on.
        interactor.deleteFileById(fileId).subscribe(() -> getView().onImageDeleted());
    }

    @Override
    public void loadImage(long fileId) {
        interactor.getFileById(fileId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(kodeFile -> getView().showImage(kodeFile.getFilePath()));
    }

    @Override
    public void onDeleteRequest(long fileId) {
        // Repeats the lookup from loadImage only to obtain the path for the delete dialog.
        interactor.getFileById(fileId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(kodeFile -> getView().showDeleteDialog(kodeFile.getFilePath()));
    }
}
