/*
 * Shows the details of one download. It loads the file record by id, or the latest added one,
 * through the download interactor, and pushes the name, thumbnail, progress, ETA, size and device
 * storage figures to the view. After that, each view poll refreshes the progress fields from the
 * interactor's current-progress map. The loaded KodeFile is cached in a field and changed in
 * place, so nothing shows when polling until a load has delivered a file. initiateFilesProgress
 * starts tracking and calls back into the view when progress is available, and stopProgressUpdate
 * ends it.
 */
package com.mg.kode.kodebrowser.ui.files.details;

import com.mg.kode.kodebrowser.data.model.FileProgressInfo;
import com.mg.kode.kodebrowser.data.model.FileStatus;
import com.mg.kode.kodebrowser.data.model.KodeFile;
import com.mg.kode.kodebrowser.interstitialads.KodeInterstitialAdHolder;
import com.mg.kode.kodebrowser.ui.base.BasePresenter;
import com.mg.kode.kodebrowser.ui.files.IDownloadInteractor;
import com.mg.kode.kodebrowser.utils.StorageUtils;
import com.mg.kode.kodebrowser.utils.StringFormatUtils;

import java.text.NumberFormat;
import java.text.ParseException;

import javax.inject.Inject;

import timber.log.Timber;

public class DetailsPresenter<V extends DetailsContract.DetailsView> extends BasePresenter<V> implements DetailsContract.DetailsPresenter<V> {

    private IDownloadInteractor downloadInteractor;
    /**
     * Uses the default locale, so the storage strings parsed in updateView are read with the
     * device's own decimal and grouping separators.
     */
    private NumberFormat numberFormat = NumberFormat.getInstance();
    /**
     * Holds the last file passed to updateView. It stays null until a load succeeds, and while it
     * is null updateFilesProgress does nothing.
     */
    private KodeFile file;

    @Inject
    KodeInterstitialAdHolder mInterstitialAdHolder;

    @Inject
    public DetailsPresenter(IDownloadInteractor downloadInteractor) {
        this.downloadInteractor = downloadInteractor;
    }

    @Override
    public void initiateFilesProgress() {
        // The callback hands control back to the view, which starts its own polling loop that
        // calls updateFilesProgress.
        downloadInteractor.requestProgress(() -> getView().onProgressAvailable());
    }

    @Override
    public void loadData(long id) {
        // A load error is only logged, so the view keeps whatever it already shows, including its
        // spinner.
        downloadInteractor.getFileById(id).subscribe(this::updateView, error -> Timber.e("Couldn't load the file"));
    }

    @Override
    public void loadLatestAdded() {
        downloadInteractor.getLatestAddedFile().subscribe(this::updateView, error -> Timber.e("Couldn't load the file"));
    }

    @Override
    public void onNewDownloadStartedInterstitial(long graceDownloadCount) {
        downloadInteractor.getDownloadsCount().subscribe(downloadsCount -> {
            // The interstitial shows on every Nth download, where N is the grace count, and a
            // grace count of zero turns it off and avoids a modulo by zero. For example, with a
            // grace count of 3, download counts 3, 6 and 9 show it and 4 does not.
            if (graceDownloadCount != 0 && downloadsCount % graceDownloadCount == 0) {
                getView().showInterstitial();
            }
        });
    }

    @Override
    public void stopProgressUpdate() {
        downloadInteractor.stopProgressUpdate();
    }

    @Override
    public void updateFilesProgress() {
        if (file == null) {
            return;
        }
        // The map is keyed by file id, and the cast narrows its value to FileProgressInfo. When
        // the file has no entry, nothing on the screen is updated.
        FileProgressInfo progressInfo = (FileProgressInfo) downloadInteractor.getCurrentProgress().get(file.getId());
        if (progressInfo != null) {
            // For in-progress and completed downloads, the byte counts and flags are copied onto
            // the cached file, and the file then derives its percentage from them.
            if (progressInfo.getFileStatus() == FileStatus.IN_PROGRESS || progressInfo.getFileStatus() == FileStatus.COMPLETED) {
                file.setLength(progressInfo.getBytesTotal());
                file.setSizeReady(progressInfo.getDownloaded());
                file.setInProgress(progressInfo.getFileStatus() == FileStatus.IN_PROGRESS);
                file.setDownloaded(progressInfo.getFileStatus() == FileStatus.COMPLETED);
                file.setPending(false);
                // At 100 percent the view switches to its finished layout instead of moving the
                // bar.
                if (file.getProgress() == 100) {
                    getView().updateView();
                } else {
                    getView().setFileProgress(file.getProgress());
                }
                String eta = StringFormatUtils.calculateAndFormatEta(progressInfo.getDownloaded(), progressInfo.getBytesTotal(), progressInfo.getLastKnownSpeed());
                getView().setEta(eta);
            } else {
                // For any other status, an error takes precedence over pending. The error is
                // stored on the file and the pending flag is cleared.
                if (progressInfo.getError() != null) {
                    file.setError(progressInfo.getError());
                    file.setPending(false);
                    getView().showPending(false);
                    getView().showError(true);
                } else {
                    if (progressInfo.getFileStatus() == FileStatus.PENDING) {
                        file.setPending(true);
                        file.setError(null);
                        getView().showError(false);
                        getView().showPending(true);
                    }
                }
            }
            // The size text is refreshed for every status whenever the file has a progress entry.
            String completeSize = StringFormatUtils.formatCompleteSize(progressInfo.getDownloaded(), progressInfo.getBytesTotal());
            getView().setSizeReady(completeSize);
        }
    }

    private void updateView(KodeFile file) {
        // The file is stored before the view check, so later polling still has it even if no view
        // is attached now.
        this.file = file;
        if (getView() == null) {
            return;
        }
        getView().setName(file.getName());
        // A null mime type leaves the thumbnail untouched. A video gets a frame extracted from its
        // URL, and anything else is loaded as an image from its local path.
        if (file.getMimeType() != null) {
            if (file.getMimeType().contains("video")) {
                getView().setVideoThumbnail(file.getUrl());
            } else {
                getView().setThumbnail(file.getFilePath());
            }
        }
        getView().setFileProgress(file.getProgress());
        // These first values come from the stored file fields; the first poll then replaces them
        // with live progress.
        getView().setEta(StringFormatUtils.calculateAndFormatEta(file.getSizeReady(), file.getLength(), file.getSpeed()));
        getView().setSizeReady(StringFormatUtils.formatCompleteSize(file.getSizeReady(), file.getLength()));

        getView().setStorageCapacity(StorageUtils.convertBytes(StorageUtils.getInternalTotalSpace()));
        getView().setStorageUsed(StorageUtils.convertBytes(StorageUtils.getInternalUsedSpace()));

        Number totalSize;
        Number usedSize;
        // The storage bar needs numbers, so the strings are parsed back with the locale format. A
        // parse failure skips both the bar and the showProgress call.
        try {
            totalSize = numberFormat.parse(StorageUtils.convertBytesWithout(StorageUtils.getInternalTotalSpace()));
            usedSize = numberFormat.parse(StorageUtils.convertBytesWithout(StorageUtils.getInternalUsedSpace()));
            getView().setStorageUsedProgress(totalSize.floatValue(), usedSize.floatValue());
            // The view answers showProgress by calling initiateFilesProgress again.
            getView().showProgress();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
