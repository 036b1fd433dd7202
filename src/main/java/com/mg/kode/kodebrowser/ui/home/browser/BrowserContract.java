/*
 * Declares the browser screen's view/presenter split, with each half an interface extending its
 * base contract. The presenter reacts to user and page events such as link, video and image
 * touches, long clicks, load errors and quick-launch picks. It answers by calling back into the
 * View: showing progress, updating the search bar, loading URLs, raising download and media
 * dialogs, or starting playback. Tab persistence runs through the presenter's tab-data methods,
 * while the view saves and restores its own state through Bundles.
 */
package com.mg.kode.kodebrowser.ui.home.browser;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.mg.kode.kodebrowser.data.model.UniqueWebPage;
import com.mg.kode.kodebrowser.ui.base.BaseContract;
import com.mg.kode.kodebrowser.ui.model.TabModel;

import java.util.ArrayList;
import java.util.List;

public interface BrowserContract {

    interface View extends BaseContract.View {

        void showProgressAnimation();

        void hideProgressAnimation();

        void setupSearchBar(String url, String pageTitle);

        void loadUrl(String url);

        void loadPage(String url);

        /**
         * Per its name, this resets the search bar to idle and then loads the given URL, combining
         * search-bar and load steps in one call.
         */
        void setSearchBarIdleAndLoadUrl(String url);

        void tryOpenWithImplicitIntent(String url);

        /**
         * Receives the URL that was shown before the failed load, so the view can return to it.
         */
        void onFailedToLoadContent(String previousUrl);

        void restoreTabState(Bundle bundle);

        void saveBrowserViewState(Bundle state);

        void showDownloadQualityOptions(List<String> options);

        void showVideoFoundDialog(String filename);

        void showMediaFoundDialog(String fileName, String url);

        void showImageFoundDialog(String fileName, String url);

        /**
         * The subtitles list is an ArrayList rather than a List, which fits passing it on in a
         * Bundle or Intent.
         */
        void startVideoPlayback(String playUrl, String title, long duration, String mimeType, String qualityLabel, ArrayList<String> subtitles);
    }

    interface Presenter extends BaseContract.Presenter<View> {

        void onVideoObjectTouch(String url);

        void onLinkTouch(String url);

        void onScreenLongClick(String url);

        void onDownloadConfirmed(String url, String mimeType, String contentDisposition);

        void onPlayConfirmed(boolean isHls, String playUrl, String name, long duration, String mimeType, String srtExtra);

        void onReceivedError(int mErrorCode, String mErrorText);

        /**
         * Overloaded with updateTabData(long): this one takes a full TabModel, the other only a
         * tab id.
         */
        void updateTabData(TabModel tabModel);

        void getTabData(long tabId);

        void addHistory(String title, String url);

        void updateTabData(long id);

        void onTouchEnd();

        void onImageObjectTouch(String url);

        void onQuickLaunchItemClicked(UniqueWebPage page);

        boolean isSupportedSource(String url);

        /**
         * Builds a TabModel snapshot from the page URL, title and a bitmap supplied by the view.
         */
        TabModel getCurrentState(String url, String title, Bitmap bitmap);
    }

}
