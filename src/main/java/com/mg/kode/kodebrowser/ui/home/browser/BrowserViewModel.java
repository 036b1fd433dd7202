/*
 * Holds browser-tab state that outlives the fragment's views: the address of the page last loaded,
 * and two streams of media-dialog choices. Each choice is wrapped in a fresh Event carrying a
 * VideoObjectData, so observers see every selection even when the same video is picked twice.
 */
package com.mg.kode.kodebrowser.ui.home.browser;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.mg.kode.kodebrowser.ui.common.Event;
import com.mg.kode.kodebrowser.utils.Constants;

/**
 * The browser tab's screen state: the page shown now, and the play or download choice made in the
 * media dialog, handed to the fragment once.
 */
public class BrowserViewModel extends ViewModel {

    /**
     * Immutable bundle of a picked video's address, its host, and the page it was found on. Its
     * constructor is package-private, so only code in this package can build one.
     */
    public static class VideoObjectData {
        private final String videoUrl;
        private final String host;
        private final String pageUrl;
        private final String pageTitle;

        VideoObjectData(String videoUrl, String host, String pageUrl, String pageTitle) {
            this.videoUrl = videoUrl;
            this.host = host;
            this.pageUrl = pageUrl;
            this.pageTitle = pageTitle;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getHost() {
            return host;
        }

        public String getPageUrl() {
            return pageUrl;
        }

        public String getPageTitle() {
            return pageTitle;
        }
    }

    private final MutableLiveData<Event<VideoObjectData>> downloadVideoClickEvent = new MutableLiveData<>();
    private final MutableLiveData<Event<VideoObjectData>> playVideoClickEvent = new MutableLiveData<>();
    /**
     * Starts at the empty page address and changes only through onPageLoaded.
     */
    private String currentUrl = Constants.EMPTY_PAGE_URL;

    public LiveData<Event<VideoObjectData>> getDownloadVideoClickEvent() {
        return downloadVideoClickEvent;
    }

    public LiveData<Event<VideoObjectData>> getPlayVideoClickEvent() {
        return playVideoClickEvent;
    }

    public void onDownloadVideoSelected(String url, String host, String pageUrl, String title) {
        // setValue must run on the main thread; a later selection replaces one that has not been
        // read yet.
        downloadVideoClickEvent.setValue(new Event<>(new VideoObjectData(url, host, pageUrl, title)));
    }

    public void onPlayVideoSelected(String url, String host, String pageUrl, String title) {
        playVideoClickEvent.setValue(new Event<>(new VideoObjectData(url, host, pageUrl, title)));
    }

    public void onPageLoaded(String url) {
        currentUrl = url;
    }

    public String getCurrentUrl() {
        return currentUrl;
    }
}
