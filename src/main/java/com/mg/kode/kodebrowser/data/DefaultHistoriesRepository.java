/*
 * Records visited pages as History rows and exposes clearing, deleting and listing as Rx streams
 * backed by HistoryDao. addHistory first resolves a favicon URL with FaviconGenerator and only
 * then inserts a row stamped with the current time, on the io scheduler. The clear and delete
 * Completables run only when subscribed and set no scheduler, so they run on the subscriber's
 * thread. getAllHistories converts the DAO's rows into domain models.
 */
package com.mg.kode.kodebrowser.data;

import android.content.Context;

import com.mg.kode.kodebrowser.data.converter.HistoryConverter;
import com.mg.kode.kodebrowser.data.local.KodeDatabase;
import com.mg.kode.kodebrowser.data.local.dao.HistoryDao;
import com.mg.kode.kodebrowser.data.model.History;
import com.mg.kode.kodebrowser.di.ApplicationContext;
import com.mg.kode.kodebrowser.domain.model.HistoryModel;
import com.mg.kode.kodebrowser.service.FaviconGenerator;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DefaultHistoriesRepository implements HistoriesRepository {

    /**
     * Fetched from the database once, in the constructor, and reused for every call.
     */
    private final HistoryDao mHistoryDao;
    private Context mContext;

    @Inject
    public DefaultHistoriesRepository(@ApplicationContext Context mContext, KodeDatabase database) {
        this.mHistoryDao = database.historiesDao();
        this.mContext = mContext;
    }

    private void saveHistory(final History history) {
        Completable.fromRunnable(() -> mHistoryDao.insert(history))
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    @Override
    public void addHistory(final String title, final String webUrl) {
        FaviconGenerator faviconGenerator = new FaviconGenerator(mContext, webUrl);
        faviconGenerator.getFaviconURL()
                .subscribeOn(Schedulers.io())
                .subscribe(new DisposableSingleObserver<String>() {
                    @Override
                    public void onSuccess(String favicon) {
                        saveHistory(new History(System.currentTimeMillis(), title, webUrl, favicon));
                    }

                    // If the favicon cannot be resolved, no history row is written for this visit.
                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    @Override
    public Completable clearAllHistories() {
        return Completable.fromRunnable(mHistoryDao::clearAllHistories);
    }

    @Override
    public Completable deleteHistory(long id) {
        return Completable.fromRunnable(() -> mHistoryDao.deleteHistory(id));
    }

    @Override
    public Single<List<HistoryModel>> getAllHistories() {
        // No schedulers are applied, so the query and the conversion run wherever the caller
        // subscribes.
        return mHistoryDao.getAllHistories()
                .map(HistoryConverter::toDomainModel);
    }
}
