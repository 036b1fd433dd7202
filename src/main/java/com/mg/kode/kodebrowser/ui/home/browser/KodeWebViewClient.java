/*
 * Runs a WebView's page loads: it injects JavaScript helpers read from the app's assets, passes
 * URLs with non-browser schemes to an external activity through IKodeWebViewClient, and refuses to
 * load URLs whose guessed MIME type is video. shouldOverrideUrlLoading, doUpdateVisitedHistory and
 * onPageFinished share the flags mRedirected, mLoadingFinished and mIsReloading to group history
 * updates into one navigation, including any redirects inside it. Each completed load that is not
 * a reload pushes its count of history updates onto the public stack.
 */
package com.mg.kode.kodebrowser.ui.home.browser;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.MimeTypeMap;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.common.base.Strings;
import com.mg.kode.kodebrowser.utils.Constants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Stack;

import timber.log.Timber;

public class KodeWebViewClient extends WebViewClient {

    private static final String BROWSER_TAG = "Browser";

    /**
     * Set when a URL override arrives while a load is still unfinished; the next onPageFinished
     * clears it instead of treating that finish as the end of the navigation.
     */
    private boolean mRedirected = false;
    /**
     * Starts true, so the first override is treated as a new navigation and resets
     * mRedirectedCount.
     */
    private boolean mLoadingFinished = true;
    private Context mContext;
    /**
     * Sticky flag: doUpdateVisitedHistory can only set it, and only a completed onPageFinished
     * clears it.
     */
    public boolean mIsReloading = false;
    private IKodeWebViewClient mKodeWebViewClientInterface;
    /**
     * Number of non-reload history updates since the last completed load; doUpdateVisitedHistory
     * adds one per update and onPageFinished pushes it onto the stack.
     */
    private int mRedirectedCount = 0;
    private String curUrl = "";
    public Stack<Integer> stack = new Stack<>();

    public interface IKodeWebViewClient {
        void startActivity(Intent intent);
        void onShouldOverrideUrlLoading(String url);
    }

    public KodeWebViewClient(Context context, IKodeWebViewClient iKodeWebViewClient) {
        mContext = context;
        this.mKodeWebViewClientInterface = iKodeWebViewClient;
    }

    /**
     * Reads the asset as UTF-8 and joins its lines with no separator between them; it returns null
     * if the asset cannot be opened or read.
     */
    private String loadAssetFile(String path) {
        AssetManager assetMgr = this.mContext.getAssets();
        InputStream input;
        try {
            input = assetMgr.open(path, AssetManager.ACCESS_STREAMING);
            StringBuilder buf = new StringBuilder();
            BufferedReader in = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8));
            String str;
            while ((str=in.readLine()) != null) {
                buf.append(str);
            }
            in.close();
            return buf.toString();
        } catch (IOException e) {
            Timber.e("Couldn't load javascript helper file: %s", path);
            return null;
        }
    }

    private String loadContextMenuHelper() {
        return loadAssetFile("js/ContextMenu.js");
    }

    private String loadFullScreenHelper() {
        return loadAssetFile("js/FullscreenHelper.js");
    }

    private String loadHelper() {
        return loadAssetFile("js/NoDownloadFromPlayerHelper.js");
    }

    /**
     * Guesses the MIME type from the URL's file extension; the result is null when the extension
     * is empty or unknown.
     */
    private String suggestMime(String url) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);
        Timber.tag(BROWSER_TAG).d("Update Visited " + url);
        // A visit counts as a reload if WebView says so or if the URL equals the previous one,
        // e.g. A followed by A again; the OR keeps an earlier true value.
        mIsReloading = mIsReloading || isReload || curUrl.equals(url);
        this.curUrl = url;

        if (!mIsReloading) {
            mRedirectedCount++;
        }
    }

    /**
     * Case-insensitive substring test, so "Video/MP4" and "audio/mpeg" match and null does not.
     */
    public boolean isMediaResource(String mimeType) {
        return mimeType != null && (mimeType.toLowerCase().contains("video") || mimeType.toLowerCase().contains("audio"));
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Timber.tag(BROWSER_TAG).d("Loading finished %s", url);

        // Example: an override during load sets mRedirected, so the redirect target's first finish
        // only clears it, and the following finish completes the load.
        if (!mRedirected) {
            mLoadingFinished = true;
        }

        if (mLoadingFinished && !mRedirected) {
            // Example: A redirecting to B and then to C gives three history updates, so 3 is
            // pushed when C finishes and the count restarts at 0.
            if (mRedirectedCount > 0 && !mIsReloading) {
                stack.push(mRedirectedCount);
                mRedirectedCount = 0;
            }
            mIsReloading = false;
            super.onPageFinished(view, url);
        } else {
            mRedirected = false;
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // The player helper is injected on every page start; the context-menu and fullscreen
        // helpers are injected only when the view's original or current URL equals the started
        // URL, ignoring case.
        view.loadUrl("javascript:"+loadHelper());
        mLoadingFinished = false;
        Timber.tag(BROWSER_TAG).d("Loading started %s", url);
        if ((!Strings.isNullOrEmpty(view.getOriginalUrl()) && view.getOriginalUrl().equalsIgnoreCase(url))
            || (!Strings.isNullOrEmpty(view.getUrl()) && view.getUrl().equalsIgnoreCase(url))) {
            reloadJs(view);
        }

    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
    }

    /**
     * Injects the context-menu helper first and then the fullscreen helper.
     */
    public void reloadJs(WebView view) {
        view.loadUrl("javascript:"+loadContextMenuHelper());
        view.loadUrl("javascript:"+loadFullScreenHelper());
    }

    public void setRedirectedCount(int redirectedCount) {
        this.mRedirectedCount = redirectedCount;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        // Schemes outside OPEN_IN_BROWSER_PROTOCOLS are sent as an ACTION_VIEW intent and the
        // WebView load is cancelled; with no callback set, they load in the WebView like any other
        // URL.
        if (uri != null && !Constants.OPEN_IN_BROWSER_PROTOCOLS.contains(uri.getScheme()) && mKodeWebViewClientInterface != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            mKodeWebViewClientInterface.startActivity(intent);
            return true;
        }

        String mimeType = suggestMime(url);
        if (isMediaResource(mimeType)) {
            // Only a MIME type containing lowercase "video" is blocked; audio goes on to the
            // normal handling below.
            if (mimeType.contains("video")) {
                return true;
            }
        }

        // After a completed load this override starts a new navigation; during a load it is a
        // redirect inside the current one.
        if (mLoadingFinished) {
            mRedirectedCount = 0;
        } else {
            mRedirected = true;
        }
        mLoadingFinished = false;
        Timber.tag(BROWSER_TAG).d("Override %s", url);

        // Returning false lets the WebView load the URL itself.
        return false;
    }
}
