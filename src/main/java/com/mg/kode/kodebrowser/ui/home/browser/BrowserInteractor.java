/*
 * Data-side helper for the browser presenter: it writes history entries, reads and updates tabs
 * through TabsRepository, reads a black list from the remote config singleton, and starts plain or
 * HLS downloads through DownloadService. Tab reads and writes return RxJava Single and Completable
 * values. Each tab update stamps the current system time.
 */
package com.mg.kode.kodebrowser.ui.home.browser;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.iheartradio.m3u8.data.PlaylistData;
import com.iheartradio.m3u8.data.Resolution;
import com.mg.kode.kodebrowser.data.HistoriesRepository;
import com.mg.kode.kodebrowser.data.TabsRepository;
import com.mg.kode.kodebrowser.di.ApplicationContext;
import com.mg.kode.kodebrowser.managers.RemoteConfigManager;
import com.mg.kode.kodebrowser.service.DownloadService;
import com.mg.kode.kodebrowser.ui.model.TabModel;
import com.mg.kode.kodebrowser.ui.model.converter.TabViewModelConverter;
import com.mg.kode.kodebrowser.utils.ImageUtils;
import com.mg.kode.kodebrowser.utils.ParcelUtils;

import io.reactivex.Completable;
import io.reactivex.Single;

import javax.inject.Inject;

public class BrowserInteractor implements IBrowserInteractor {

    private TabsRepository mTabsRepository;
    private HistoriesRepository mHistoriesRepository;
    /**
     * The constructor injects this context under the ApplicationContext qualifier and passes it to
     * DownloadService to start downloads.
     */
    private Context mContext;

    @Inject
    public BrowserInteractor(@ApplicationContext Context context,
                             TabsRepository tabsRepository,
                             HistoriesRepository historiesRepository) {
        mTabsRepository = tabsRepository;
        mHistoriesRepository = historiesRepository;
        mContext = context;
    }

    @Override
    public void addHistory(String title, String url) {
        mHistoriesRepository.addHistory(title, url);
    }

    @Override
    public String getBlackListedUrls() {
        // The black list comes back as a single String from the RemoteConfigManager singleton, not
        // from an injected dependency.
        return RemoteConfigManager.getInstance().getBlackList();
    }

    @Override
    public Single<TabModel> getTabBy(long id) {
        // Maps the repository's tab record into the TabModel used by the UI layer.
        return mTabsRepository.getTabBy(id).map(TabViewModelConverter::toViewModel);
    }

    @Override
    public void startDownload(String title, String url, String location) {
        DownloadService.startDownload(mContext, title, url, location);
    }

    @Override
    public void startHlsDownload(PlaylistData selectedPlaylist, String caption, String segment, String location) {
        // Expects the playlist to carry stream info with a resolution; both are dereferenced with
        // no null check.
        Resolution resolution = selectedPlaylist.getStreamInfo().getResolution();

        // Builds the quality label from the resolution, e.g. width 1280 and height 720 give
        // "1280x720".
        String quality = resolution.width + "x" + resolution.height;

        DownloadService.startHlsDownload(mContext, caption, quality, segment, location);
    }

    @Override
    public Completable updateTab(long id) {
        // Touches the tab with only a new timestamp.
        return mTabsRepository.updateTab(id, System.currentTimeMillis());
    }

    @Override
    public Completable updateTab(long id, String title, String pageTitle, Bitmap preview, Bundle state) {
        // The preview bitmap is compressed as JPEG at quality 50 with the factor 0.5f, and the
        // state Bundle is turned into bytes through ParcelUtils, before both are handed to the
        // repository with the current time.
        return mTabsRepository.updateTab(id, title, pageTitle, System.currentTimeMillis(),
                ImageUtils.compress(preview, Bitmap.CompressFormat.JPEG, 50, 0.5f), ParcelUtils.toBytes(state));
    }
}
