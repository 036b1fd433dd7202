/*
 * Turns tab DAO calls into Rx types and converts stored Tab rows into TabModel through
 * TabConverter. The Completable methods wrap the DAO call in fromRunnable, so nothing happens
 * until something subscribes. The work then runs on the subscriber's thread, since no scheduler is
 * set here. Creating a tab inserts a row and then reads it back by its new id.
 */
package com.mg.kode.kodebrowser.data;

import com.mg.kode.kodebrowser.data.converter.TabConverter;
import com.mg.kode.kodebrowser.data.local.KodeDatabase;
import com.mg.kode.kodebrowser.data.local.dao.TabDao;
import com.mg.kode.kodebrowser.data.model.Tab;
import com.mg.kode.kodebrowser.domain.model.TabModel;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DefaultTabsRepository implements TabsRepository
{
    private final TabDao mTabDao;

    @Inject
    public DefaultTabsRepository(KodeDatabase database)
    {
        // The DAO is taken once and reused by every method.
        mTabDao = database.tabsDao();
    }

    @Override
    public Completable clearAllTabs()
    {
        return Completable.fromRunnable(() -> mTabDao.clearAllTab());
    }

    @Override
    public Single<Integer> countTabs()
    {
        return mTabDao.countTabs();
    }

    @Override
    public Single<TabModel> createNewTab()
    {
        // The time is read when the method is called, not when the Single is subscribed, and it
        // fills both timestamp fields.
        long timestamp = System.currentTimeMillis();
        // defer delays the insert until subscription. If insert returns id 7, tab 7 is then read
        // and converted. The new tab has an empty title and URL and null favicon and screenshot.
        return Single.defer(() -> Single.just(mTabDao.insert(new Tab("","", timestamp, timestamp, null, null))))
                .flatMap(id -> mTabDao.getTabBy(id))
                .map(TabConverter::toDomainModel);
    }

    @Override
    public Single<TabModel> createNewTab(String title, String url)
    {
        long timestamp = System.currentTimeMillis();
        // Same flow as createNewTab(), but with the given title and URL.
        return Single.defer(() -> Single.just(mTabDao.insert(new Tab(title, url, timestamp, timestamp, null, null))))
                .flatMap(id -> mTabDao.getTabBy(id))
                .map(TabConverter::toDomainModel);
    }

    @Override
    public Single<List<TabModel>> getAllTabs()
    {
        return mTabDao.getAllTabs().map(TabConverter::toDomainModel);
    }

    @Override
    public Single<TabModel> getRecentTab()
    {
        return mTabDao.getRecentTab().map(TabConverter::toDomainModel);
    }

    @Override
    public Single<TabModel> getTabBy(long id)
    {
        return mTabDao.getTabBy(id).map(TabConverter::toDomainModel);
    }

    @Override
    public Single<List<Long>> getTabIds()
    {
        return mTabDao.getTabIds();
    }

    @Override
    public Completable removeTab(long id)
    {
        return Completable.fromRunnable(() -> mTabDao.removeTab(id));
    }

    @Override
    public Completable updateTab(long id, long timestamp)
    {
        return Completable.fromRunnable(() -> mTabDao.update(id, timestamp));
    }

    /**
     * Writes every field in one call; null arrays are passed straight to the DAO.
     */
    @Override
    public Completable updateTab(long id, String title, String url, long timestamp, byte[] favicon, byte[] screenshot)
    {
        return Completable.fromRunnable(() -> mTabDao.update(id, title, url, timestamp, favicon, screenshot));
    }

    @Override
    public Completable updateTab(TabModel tab)
    {
        // Converts the domain model back to a data row before updating.
        return Completable.fromRunnable(() -> mTabDao.update(TabConverter.toDataModel(tab)));
    }
}
