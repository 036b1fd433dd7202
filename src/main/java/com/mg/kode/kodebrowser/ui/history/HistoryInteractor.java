/*
 * Gives the history screen one entry point over two stores: visits are read, deleted and cleared
 * through HistoriesRepository, and quick-launch tiles are checked and added through
 * QuickLaunchRepository. Each method passes the repository's result straight back, so subscribing
 * and threading stay with the caller.
 */
package com.mg.kode.kodebrowser.ui.history;

import com.mg.kode.kodebrowser.data.HistoriesRepository;
import com.mg.kode.kodebrowser.data.QuickLaunchRepository;
import com.mg.kode.kodebrowser.domain.model.HistoryModel;

import java.util.List;

import javax.inject.Inject;

import io.reactivex.Completable;
import io.reactivex.Single;

public class HistoryInteractor implements IHistoryInteractor {

    private final HistoriesRepository historiesRepository;
    private final QuickLaunchRepository quickLaunchRepository;

    @Inject
    public HistoryInteractor(HistoriesRepository historiesRepository, QuickLaunchRepository quickLaunchRepository) {
        this.historiesRepository = historiesRepository;
        this.quickLaunchRepository = quickLaunchRepository;
    }

    @Override
    public Single<List<HistoryModel>> getAllHistories() {
        return historiesRepository.getAllHistories();
    }

    @Override
    public Completable deleteHistory(long visitedAt) {
        return historiesRepository.deleteHistory(visitedAt);
    }

    @Override
    public Completable clearAllHistories() {
        return historiesRepository.clearAllHistories();
    }

    @Override
    public Single<Boolean> validateQuickLaunch(String url) {
        return quickLaunchRepository.duplicateUrl(url);
    }

    @Override
    public void saveToQuickLaunch(String title, String url) {
        quickLaunchRepository.addNewQuickLaunch(title, url);
    }
}
