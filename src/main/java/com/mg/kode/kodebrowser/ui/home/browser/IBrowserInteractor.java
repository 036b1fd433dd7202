/*
 * Data and download operations that BrowserPresenter delegates; tab reads and writes return RxJava
 * types that the presenter subscribes to on the io scheduler.
 */
package com.mg.kode.kodebrowser.ui.home.browser;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.iheartradio.m3u8.data.PlaylistData;
import com.mg.kode.kodebrowser.ui.model.TabModel;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface IBrowserInteractor {

    /**
     * A single comma-separated string of blacklisted URL fragments.
     */
    String getBlackListedUrls();

    void addHistory(String url, String title);

    void startDownload(String url, String title, String pageUrl);

    /**
     * fallbackUrl is the full manifest URL captured while browsing.
     */
    void startHlsDownload(PlaylistData data, String fallbackUrl, String title, String pageUrl);

    Completable updateTab(long tabId);

    Completable updateTab(long tabId, String title, String url, Bitmap preview, Bundle state);

    Single<TabModel> getTabBy(long tabId);
}
