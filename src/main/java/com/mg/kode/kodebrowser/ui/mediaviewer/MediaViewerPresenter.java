/*
 * Presents the media viewer by deleting and renaming files through MediaViewerInteractor, loading
 * a folder's files through ILoadMediaInteractor and forwarding download requests to
 * BrowserInteractor. Each repository call runs on the io scheduler and reports back to the view on
 * the main thread. Its Disposable is added to a(), on which onDetach calls clear.
 */
package com.mg.kode.kodebrowser.ui.mediaviewer;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.mg.kode.kodebrowser.data.model.KodeFile;
import com.mg.kode.kodebrowser.ui.base.BasePresenter;
import com.mg.kode.kodebrowser.ui.file_system.ILoadMediaInteractor;
import com.mg.kode.kodebrowser.ui.files.FilterAndSort;
import com.mg.kode.kodebrowser.ui.home.browser.BrowserInteractor;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class MediaViewerPresenter extends BasePresenter<MediaViewerContract.View> implements MediaViewerContract.Presenter {
    private MediaViewerInteractor mInteractor;
    private BrowserInteractor     mBrowserInteractor;
    private ILoadMediaInteractor mLoadMediaInteractor;

    @Inject
    MediaViewerPresenter(MediaViewerInteractor interactor,
                         BrowserInteractor browserInteractor,
                         ILoadMediaInteractor loadMediaInteractor) {
        this.mInteractor = interactor;
        this.mBrowserInteractor = browserInteractor;
        this.mLoadMediaInteractor = loadMediaInteractor;
    }

    /**
     * Filter video keeps only video files and photo keeps only images, each in a new list; any
     * other filter returns the input list itself, unfiltered.
     */
    private List<KodeFile> getFilesByFilter(List<KodeFile> list, String filter) {
        List<KodeFile> kodeFiles = new ArrayList<>();
        switch (filter) {
            case "video":
                for (KodeFile file : list) {
                    if (file.isVideo()) {
                        kodeFiles.add(file);
                    }
                }
                return kodeFiles;
            case "photo":
                for (KodeFile file : list) {
                    if (file.isImage()) {
                        kodeFiles.add(file);
                    }
                }
                return kodeFiles;
        }
        return list;

    }

    @Override
    public void deleteKodeFile(KodeFile file, int position) {
        // On success the view gets RESULT_OK as its file-list result and then the deleted
        // position; both callbacks check the view, because it may have detached while the delete
        // ran.
        Disposable disposable = mInteractor.deleteFile(file)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    if (getView() != null) {
                        getView().setFileListChangedResult(Activity.RESULT_OK);

                        getView().onFileDeleted(position);
                    }
                }, e -> {
                    if (getView() != null) {
                        getView().showErrorInView(e);
                    }
                });
        a().add(disposable);
    }

    @Override
    public Single<List<KodeFile>> getAllFinished(FilterAndSort sort, List<Uri> uriList, Long parentId, Bundle mediaViewActivityMultiArguments, String extraInitialUri) {
        // Loads the files of folder parentId in the given sort order. The filtered list reaches
        // the view through loadFiles, together with the passed-through uriList, argument bundle
        // and initial URI, and not through the return value.
        Single<List<KodeFile>> listSingle = mLoadMediaInteractor.getByFolder(parentId, sort);

        Disposable disposable = listSingle
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(kodeFiles -> {
                    // Filtering runs on the main thread, after observeOn.
                    List<KodeFile> filesByFilter = getFilesByFilter(kodeFiles, sort.getFilter());
                    if (getView()!=null){
                        getView().loadFiles(filesByFilter, uriList, mediaViewActivityMultiArguments, extraInitialUri);
                    }

                });
        a().add(disposable);

        return null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        a().clear();
    }

    @Override
    public void renameKodeFile(long id, String newName) {
        // On success the view updates the item with this id to newName; on failure it shows the
        // error.
        Disposable d = mInteractor.renameFile(id, newName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                            getView().updateName(id, newName);
                        },
                        e -> {
                            getView().showErrorInView(e);
                        });
        a().add(d);
    }

    @Override
    public void startDownload(String namePage, String urlPage, String currentFolderPath) {
        // Delegates directly, with no scheduler applied here.
        mBrowserInteractor.startDownload(namePage, urlPage, currentFolderPath);
    }

    @Override
    public void onAttach(MediaViewerContract.View view) {
        super.onAttach(view);
        Timber.d("onAttach() called with: view = [" + view + "]");
    }
}
