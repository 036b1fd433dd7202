/*
 * Presenter for a browser tab: it loads and saves the tab through IBrowserInteractor, records
 * history, and turns touches and long-presses on page elements into video or image download and
 * playback dialogs. Touch callbacks store the pending media in foundResource and
 * interceptedHlsManifest, and onScreenLongClick later reads and clears it. For HLS, manifest text
 * is parsed into variant playlists that are kept sorted tallest-first in foundM3u8Lists. The list
 * index of a chosen quality is then passed back to startHlsDownloadAt. onPageStarted resets all of
 * this per-page state, so a new page never reuses media found on the previous one.
 */
package com.mg.kode.kodebrowser.ui.home.browser;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.MimeTypeMap;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.google.common.base.Strings;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.iheartradio.m3u8.Encoding;
import com.iheartradio.m3u8.Format;
import com.iheartradio.m3u8.ParseException;
import com.iheartradio.m3u8.PlaylistException;
import com.iheartradio.m3u8.PlaylistParser;
import com.iheartradio.m3u8.data.MasterPlaylist;
import com.iheartradio.m3u8.data.Playlist;
import com.iheartradio.m3u8.data.PlaylistData;
import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.data.model.UniqueWebPage;
import com.mg.kode.kodebrowser.managers.ResourceProvider;
import com.mg.kode.kodebrowser.ui.base.BasePresenter;
import com.mg.kode.kodebrowser.ui.custom.browser.BrowserView;
import com.mg.kode.kodebrowser.ui.model.TabModel;
import com.mg.kode.kodebrowser.utils.FileUtils;
import com.mg.kode.kodebrowser.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class BrowserPresenter extends BasePresenter<BrowserContract.View> implements BrowserContract.Presenter {

    private IBrowserInteractor interactor;

    private ResourceProvider resourceProvider;

    private SchedulersProvider schedulersProvider;

    /**
     * Set by setupTab and copied into every snapshot built by getCurrentState, so one tab keeps
     * its id and creation time across saves.
     */
    private long mTabId;
    private long mCreatedAt;


    /**
     * Raw manifest text captured by onHlsVideoObjectTouch; onPlayConfirmed uses it in place of
     * blob: or .m3u8 URLs, and onScreenLongClick offers it ahead of any other found resource.
     */
    private String interceptedHlsManifest;
    private String foundManifestFullUrl;
    private String foundHlsVideoTitle;
    private String foundHlsVideoPageUrl;
    private MediaResource foundResource;

    /**
     * Variant playlists of the last parsed manifest, at most 1080 lines tall and sorted tallest
     * first; indexes into it must match the quality option list shown to the user.
     */
    private List<PlaylistData> foundM3u8Lists = new ArrayList<>();

    @Inject
    public BrowserPresenter(IBrowserInteractor interactor, SchedulersProvider schedulersProvider, ResourceProvider resourceProvider) {
        this.interactor = interactor;
        this.resourceProvider = resourceProvider;
        this.schedulersProvider = schedulersProvider;
    }

    /**
     * Parses manifest text, not a URL, and returns its variant streams; a media playlist with no
     * master section is reported as an IOException so callers handle every failure in one catch.
     */
    private List<PlaylistData> getPlaylists(String manifest) throws IOException, PlaylistException, ParseException {
        // strip NAME attributes before handing the manifest to the parser
        manifest = manifest.replaceAll(",?NAME=\".+\",?", "");

        InputStream inputStream = new ByteArrayInputStream(manifest.getBytes(StandardCharsets.UTF_8));
        Playlist playlist = new PlaylistParser(inputStream, Format.EXT_M3U, Encoding.UTF_8).parse();

        MasterPlaylist master = playlist.getMasterPlaylist();
        if (master == null) {
            throw new IOException("Master playlist is null.");
        }
        return playlist.getMasterPlaylist().getPlaylists();
    }

    /**
     * Builds labels such as "1080p" from the heights in foundM3u8Lists. Observable.fromIterable
     * with no scheduler runs synchronously, so the list is filled before it is returned.
     */
    private ArrayList<String> getQualityOptions() {
        ArrayList<String> options = new ArrayList<>();
        getDisposables().add(
                Observable.fromIterable(foundM3u8Lists).map(PlaylistData::getStreamInfo)
                        .sorted((o1, o2) -> o1.getResolution().height > o2.getResolution().height ? -1 : 0)
                        .map(streamInfo -> streamInfo.getResolution().height + "p")
                        .subscribe(options::add));
        return options;
    }

    /**
     * The blacklist is one comma-separated string; an empty string means nothing is blacklisted.
     */
    private boolean isURLPresentInBlackList(String url, String blackListed) {
        if (blackListed.equals("") || blackListed.isEmpty()) return false;
        return (StringUtils.isStringPresentInArrayOfStrings(url, blackListed.split(",")));
    }

    /**
     * Attaches the failing manifest, title and page URL to the crash report before showing the
     * unsupported-format error.
     */
    private void onHlsManifestParseError(String manifest, String title, String pageUrl) {
        FirebaseCrashlytics.getInstance().setCustomKey("source", manifest);
        FirebaseCrashlytics.getInstance().setCustomKey("title", title);
        FirebaseCrashlytics.getInstance().setCustomKey("pageUrl", pageUrl);
        FirebaseCrashlytics.getInstance().log("Master playlist is null.");
        getView().onError(resourceProvider.getString(R.string.unsupported_file_format));
    }

    /**
     * Heights 480, 2160, 1080, 720 become 1080, 720, 480: anything over 1080 is removed, then the
     * rest is sorted in descending height. Entries with no resolution compare as equal in the
     * sort.
     */
    private void onHlsManifestParsed(List<PlaylistData> playlists, String title, String pageUrl) {
        final List<PlaylistData> toRemove = new ArrayList<>();
        for (int i=0; i<playlists.size(); i++) {
            if (1080 < playlists.get(i).getStreamInfo().getResolution().height) {
                toRemove.add(playlists.get(i));
            }
        }
        foundM3u8Lists.clear();
        foundM3u8Lists.addAll(playlists);
        foundM3u8Lists.removeAll(toRemove);
        Collections.sort(foundM3u8Lists, (o1, o2) -> {
            if (o1.getStreamInfo().getResolution() == null || o2.getStreamInfo().getResolution() == null) return 0;
            return o2.getStreamInfo().getResolution().height > o1.getStreamInfo().getResolution().height ? 1:-1;
        });
        foundHlsVideoPageUrl = pageUrl;
        foundHlsVideoTitle = title;
    }

    /**
     * A saved WebView state is restored in preference to reloading the URL, so back history and
     * scroll position survive; the tab is then written back through updateTabData.
     */
    private void setupTab(TabModel data) {
        mTabId = data.getId();
        mCreatedAt = data.getCreatedAt();
        if (data.getWebViewState() != null) {
            getView().restoreTabState(data.getWebViewState());
        } else {
            getView().loadPage(data.getUrl());
        }
        getView().setupSearchBar(data.getUrl(), data.getTitle());
        updateTabData(data.getId());
    }

    /**
     * Returns null when the URL has no extension or the extension is unknown; isMediaResource
     * treats null as not media.
     */
    private String suggestMime(String url) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    @Override
    public void addHistory(String url, String title) {
        // History is stored only when both values are non-null and non-blank after trimming.
        if (title != null && url != null) {
            title = title.trim();
            url = url.trim();
            if (!title.equals("") && !url.equals("")) interactor.addHistory(url, title);
        }
    }

    @Override
    public TabModel getCurrentState(String url, String title, Bitmap preview) {
        TabModel model = new TabModel();
        model.setId(mTabId);
        if (! StringUtils.isEmptyPageTitle(title)) {
            model.setTitle(title);
        }
        if (!StringUtils.isEmptyPageUrl(url)) {
            model.setUrl(url);
        }
        model.setCreatedAt(mCreatedAt);
        model.setUpdatedAt(System.currentTimeMillis());
        model.setPreview(preview);
        Bundle state = new Bundle();
        getView().saveBrowserViewState(state);
        model.setWebViewState(state);
        return model;
    }

    @Override
    public void getTabData(long id) {
        Timber.d("------- loadTab() ===> tabId: %d", id);
        Disposable disposable =
                interactor.getTabBy(id)
                        .subscribeOn(schedulersProvider.io())
                        .observeOn(schedulersProvider.mainThread())
                        .subscribe(data -> {
                            if (getView() != null) {
                                Timber.d("------- getTabData() =====> data: %s", data);
                                setupTab(data);
                            }
                        }, throwable -> {
                            // errors are ignored
                        });
        getDisposables().add(disposable);
    }

    public String getValidTitle(String rawTitle, String parsedTitle) {
        String cleanParsedTitle = StringUtils.removeEmoticonFromString(parsedTitle);
        if ((cleanParsedTitle.startsWith("http") || cleanParsedTitle.startsWith("www")) && rawTitle != null) {
            return rawTitle.startsWith(cleanParsedTitle) ? cleanParsedTitle : rawTitle;
        }
        return cleanParsedTitle;
    }

    /**
     * Case-insensitive: "Video/MP4" and "audio/mpeg" both count; null does not.
     */
    public boolean isMediaResource(String mimeType) {
        return (mimeType != null) && (mimeType.toLowerCase().contains("video") || mimeType.toLowerCase().contains("audio"));
    }

    @Override
    public boolean isSupportedSource(String url) {
        if (url == null) return false;
        if (url.toLowerCase().startsWith("#extm3u")) return true;
        final Uri uri = Uri.parse(url);
        final String scheme = uri.getScheme();
        String ext;
        if (Strings.isNullOrEmpty(uri.getLastPathSegment())) {
            ext = "";
        } else {
            ext = FileUtils.getFileExtension(uri.getLastPathSegment());
        }
        final boolean validScheme = scheme != null && (scheme.equals("http") || scheme.equals("https")) && !Strings.isNullOrEmpty(ext);
        final boolean acceptedExt = ext != null && ext.equalsIgnoreCase("m3u8");
        final boolean supportedSource = validScheme || acceptedExt;
        if (!supportedSource) {
            Timber.e("Invalid URL scheme (%s); it can only be %s or %s", scheme, "http", "https");
            getView().onError(R.string.unsupported_file_format);
            getView().hideProgressAnimation();
        }
        return supportedSource;
    }

    /**
     * The position is an index into foundM3u8Lists, so onDownloadConfirmed must have parsed a
     * manifest first; the page title and URL come from that parse.
     */
    void startHlsDownloadAt(int position) {
        interactor.startHlsDownload(foundM3u8Lists.get(position), foundManifestFullUrl, foundHlsVideoTitle, foundHlsVideoPageUrl);
        getView().showProgressAnimation();
    }

    /**
     * Images and image anchors are recorded as image resources before the dialog step; a plain
     * link acts only when it also carries an image, and any other element falls through with its
     * link URL.
     */
    public void onBrowserLongClick(BrowserView.PageElementType elementType, String linkUrl, String imageUrl) {
        if ((elementType == BrowserView.PageElementType.IMAGE) || (elementType == BrowserView.PageElementType.IMAGE_ANCHOR)) {
            onImageObjectTouch(imageUrl);
            onScreenLongClick(imageUrl);
        } else if (elementType == BrowserView.PageElementType.LINK) {
            if (imageUrl != null) {
                onImageObjectTouch(imageUrl);
                onScreenLongClick(imageUrl);
            }
        } else {
            onScreenLongClick(linkUrl);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDownloadConfirmed(String url, String title, String pageUrl) {
        if (url.toLowerCase().startsWith("#extm3u")) {
            try {
                List<PlaylistData> playlists = getPlaylists(url);
                onHlsManifestParsed(playlists, title, pageUrl);
                ArrayList<String> options = getQualityOptions();
                getView().showDownloadQualityOptions(options);
            } catch (IOException | PlaylistException | ParseException e) {
                onHlsManifestParseError(url, title, pageUrl);
            }
        } else {
            interactor.startDownload(url, title, pageUrl);
            getView().showProgressAnimation();
        }
    }

    /**
     * Keeps both the manifest text, for parsing and dialogs, and its full URL, which playback and
     * HLS download prefer over the text.
     */
    public void onHlsVideoObjectTouch(String manifest, String url) {
        foundManifestFullUrl = url;
        interceptedHlsManifest = manifest;
        foundResource = new MediaResource(MediaResource.Type.TYPE_HLS_MANIFEST, url);
    }

    @Override
    public void onImageObjectTouch(String url) {
        foundResource = new MediaResource(MediaResource.Type.TYPE_IMAGE, url);
    }

    @Override
    public void onLinkTouch(String url) {
        String mime = suggestMime(url);
        if (isMediaResource(mime) && mime.contains("video")) {
            foundResource = new MediaResource(MediaResource.Type.TYPE_VIDEO, url);
            if (getView() != null) getView().showVideoFoundDialog(url);
        }
    }

    /**
     * Clears every per-page media field so that dialogs and downloads never refer to resources
     * from the previous page.
     */
    public void onPageStarted() {
        interceptedHlsManifest = null;
        foundHlsVideoPageUrl = null;
        foundHlsVideoTitle = null;
        foundM3u8Lists.clear();
        foundManifestFullUrl = null;
        foundResource = null;
    }

    @Override
    public void onPlayConfirmed(boolean isDownloaded, String url, String title, long timeStamp, String headersString, String pageUrl) {
        // blob: URLs cannot be fetched directly, so the intercepted manifest text stands in for
        // them, and for URLs whose file name ends in .m3u8. A malformed URL leaves url unchanged.
        if (url.startsWith("blob:")) {
            url = interceptedHlsManifest;
        } else {
            try {
                URL remoteUrl = new URL(url);
                String fileName = FileUtils.getFileNameFromUrl(remoteUrl);
                if (fileName.endsWith(".m3u8")) {
                    url = interceptedHlsManifest;
                }
            } catch (IOException ignored) {}
        }
        if (getView() != null) {
            try {
                if (url.toLowerCase().startsWith("#extm3u")) {
                    List<PlaylistData> playlists = getPlaylists(url);
                    onHlsManifestParsed(playlists, title, pageUrl);
                }
                // When a manifest URL was captured, playback uses it rather than the text,
                // together with quality labels from the parsed variants.
                getView().startVideoPlayback(foundManifestFullUrl != null ? foundManifestFullUrl : url, title, timeStamp, headersString, pageUrl, getQualityOptions());
            } catch (IOException | PlaylistException | ParseException e) {
                onHlsManifestParseError(url, title, pageUrl);
            }
        }
    }

    @Override
    public void onQuickLaunchItemClicked(UniqueWebPage webPage) {
        Timber.i("Unique WEB PAGE CLICKED %s", webPage.getUrl());
        String url = webPage.getWebPage().getUrl();
        if (Strings.isNullOrEmpty(url)) return;
        if (!(url.startsWith("www.")) && !(url.startsWith("http://") || url.startsWith("https://"))) {
            url = "www." + url;
        }
        if (!(url.startsWith("http://") || url.startsWith("https://"))) {
            url = "http://" + url;
        }
        if (getView() != null) getView().setSearchBarIdleAndLoadUrl(url);
    }

    @Override
    public void onReceivedError(int errorCode, String url) {
        if (getView() != null) {
            try {
                URL file = new URL(url);
                String ext = FileUtils.getFileExtension(FileUtils.getFileNameFromUrl(file));
                if (ext != null && ext.equals("apk")) {
                    getView().tryOpenWithImplicitIntent(url);
                } else {
                    getView().onFailedToLoadContent(url);
                }
            } catch (MalformedURLException e) {
                getView().onFailedToLoadContent(url);
            }
        }
    }

    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        getView();
    }

    @Override
    public void onScreenLongClick(String url) {
        if (interceptedHlsManifest != null) {
            if (!isURLPresentInBlackList(url, interactor.getBlackListedUrls()) && (getView() != null)) {
                getView().showVideoFoundDialog(interceptedHlsManifest);
            }

            return;
        }

        if (foundResource == null) {
            Timber.e("No media resource to download detected");
            return;
        }

        if ((foundResource.getType() == MediaResource.Type.TYPE_VIDEO) ||
                (foundResource.getType() == MediaResource.Type.TYPE_HLS_MANIFEST)) {
            if (!isURLPresentInBlackList(url, interactor.getBlackListedUrls()) && getView() != null) {
                BrowserContract.View view = getView();
                view.showVideoFoundDialog(foundResource.getUrl());
            }
        } else if (foundResource.getType() == MediaResource.Type.TYPE_IMAGE) {
            String suggestedTitle;
            try {
                URL remoteUrl = new URL(foundResource.getUrl());
                String fileName = FileUtils.getFileNameFromUrl(remoteUrl);
                String extension = FileUtils.getFileExtension(fileName);
                // For a URL whose file is "cat.jpg" the suggested title is "cat"; if the URL
                // cannot be parsed, the whole URL is used instead, and '=' characters are then
                // removed in either case.
                suggestedTitle = fileName.replace("." + extension, "");
            } catch (MalformedURLException e) {
                suggestedTitle = foundResource.getUrl();
            }
            suggestedTitle = suggestedTitle.replace("=", "");

            if (getView() != null) {
                BrowserContract.View view = getView();
                view.showImageFoundDialog(foundResource.getUrl(), suggestedTitle);
            }
        } else if (foundResource.getType() == MediaResource.Type.TYPE_LINK) {
        }
        // Clearing here makes each found resource usable for a single dialog.
        foundResource = null;
    }

    @Override
    public void onTouchEnd() {
        foundResource = null;
    }

    @Override
    public void onVideoObjectTouch(String url) {
        Timber.d("------------ onVideoObjectTouch() ====> url: %s", url);
        foundResource = new MediaResource(MediaResource.Type.TYPE_VIDEO, url);
    }

    @Override
    public void updateTabData(long tabId) {
        Disposable disposable =
                interactor.updateTab(tabId)
                        .subscribeOn(schedulersProvider.io())
                        .subscribe(() -> {
                            // do nothing
                        }, throwable -> {
                            // errors are ignored
                        });
        getDisposables().add(disposable);
    }

    @Override
    public void onAttach(BrowserContract.View view) {
        super.onAttach(view);
    }

    @Override
    public void updateTabData(TabModel data) {
        Timber.d("---------- updateTabData() ====> data: %s", data);
        Disposable disposable =
                interactor.updateTab(data.getId(), data.getTitle(), data.getUrl(), data.getPreview(), data.getWebViewState())
                        .subscribeOn(schedulersProvider.io())
                        .subscribe(() -> {
                            // do nothing
                        }, throwable -> {
                            // errors are ignored
                        });
        getDisposables().add(disposable);
    }

    /**
     * Pairs the kind of media found under the user's touch with its URL until onScreenLongClick
     * uses it.
     */
    static class MediaResource {

        enum Type {
            TYPE_VIDEO,
            TYPE_HLS_MANIFEST,
            TYPE_IMAGE,
            TYPE_LINK
        }

        private Type type;
        private String url;

        MediaResource(Type type, String url) {
            this.type = type;
            this.url = url;
        }

        public Type getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }
    }

}
