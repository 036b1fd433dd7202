/*
 * Defines both sides of the download details screen. The presenter loads one file by id, or the
 * most recently added one, and starts, repeats and stops its progress updates through its own
 * three calls. The view only receives values that are ready to show: display text, a whole-number
 * percent, or the two storage amounts.
 */
package com.mg.kode.kodebrowser.ui.files.details;

import com.mg.kode.kodebrowser.ui.base.BaseContract;

/** The download details screen and the presenter that feeds it a file's progress and storage. */
public interface DetailsContract {

    interface DetailsView extends BaseContract.View {

        void onProgressAvailable();

        void setEta(String etaText);

        void setFileProgress(int progressPercents);

        void setName(String fileName);

        void setSizeReady(String sizeReadyText);

        void setStorageCapacity(String capacity);

        void setStorageUsed(String usedSpace);

        void setStorageUsedProgress(float totalSpace, float usedSpace);

        void setThumbnail(String filePath);

        void setVideoThumbnail(String videoPath);

        void showError(boolean isError);

        void showInterstitial();

        void showPending(boolean isPending);

        void showProgress();

        void updateView();
    }

    interface DetailsPresenter<V extends DetailsView> extends BaseContract.Presenter<V> {

        void initiateFilesProgress();

        void loadData(long id);

        void loadLatestAdded();

        void onNewDownloadStartedInterstitial(long graceDownloadCount);

        void stopProgressUpdate();

        void updateFilesProgress();
    }
}
