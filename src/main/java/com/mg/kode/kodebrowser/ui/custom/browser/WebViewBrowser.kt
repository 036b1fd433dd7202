/*
 * Presents a NestedAdvancedWebView as a BrowserView: it forwards settings, lifecycle and
 * navigation calls to the web view, and relays page events to a single PageEventListener. The init
 * block builds a BrowserWebViewClient whose callback forwards to the listener, then creates the
 * web view, registers two JavaScript bridge objects and adds the view at full size. Callers must
 * run setupEventHandling before setListener, because setListener throws until the chrome client
 * exists. Events that arrive before setListener are dropped, since every relay uses a safe call on
 * the listener. Back navigation pops step counts from the client's stack to move back several
 * history entries at once.
 */
package com.mg.kode.kodebrowser.ui.custom.browser

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView

import com.mg.kode.kodebrowser.application.KodeApplication
import com.mg.kode.kodebrowser.data.local.PreferenceManager
import com.mg.kode.kodebrowser.ui.custom.NestedAdvancedWebView
import com.mg.kode.kodebrowser.ui.custom.VideoEnabledWebChromeClient
import com.mg.kode.kodebrowser.utils.UriUtils

import im.delight.android.webview.AdvancedWebView

import timber.log.Timber

class WebViewBrowser : BrowserView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Created in init(), which the init block calls, so it is set before any public member can be
     * used.
     */
    private lateinit var webView: NestedAdvancedWebView
    /**
     * Built in the init block but only attached to the web view in setupEventHandling.
     */
    private val webViewClient: BrowserWebViewClient
    /**
     * Assigned only by setupEventHandling; setListener checks this field to enforce the call
     * order.
     */
    private lateinit var webChromeClient: VideoEnabledWebChromeClient
    /**
     * Stays null until setListener runs, so earlier page events and bridge fullscreen calls go
     * nowhere.
     */
    private var pageEventListener: PageEventListener? = null
    /**
     * Bound to the main looper so JavaScript bridge calls, which arrive off the main thread, can
     * be moved onto it.
     */
    private val uiHandler = Handler(Looper.getMainLooper())

    /**
     * Taken from the application component in the init block, which requires the application
     * context to be a KodeApplication or the cast throws.
     */
    private val preferenceManager: PreferenceManager
    /**
     * Wraps the web view in init() so history queries read the web view's own list.
     */
    override lateinit var historyBackForwardList: BackForwardList

    override var userAgent: String
        get() = settings.userAgentString
        set(value: String) {
            settings.userAgentString = value
        }

    override var javascriptEnabled: Boolean
        get() = settings.javaScriptEnabled
        set(value) {
            settings.javaScriptEnabled = value
        }

    /**
     * Read by the fullscreen bridge and passed unchanged as the first argument of onPlayConfirmed.
     */
    override var isFullScreen: Boolean = false
    /**
     * The default handlers do nothing or only log; onVideoObjectTouch is invoked on the main
     * thread, while the other bridge handlers run on the bridge's thread.
     */
    override var onVideoObjectTouch: (videoUrl: String) -> Unit = {}
    override var onHlsVideoObjectTouch: (hlsPlaylistManifest: String, manifestFullUrl: String) -> Unit = { _, _ -> }
    override var onImageObjectTouch: (imageUrl: String) -> Unit = { imageUrl ->
        Timber.d("-- OnTouch Image from html: @%s@", imageUrl)
    }
    override var onLinkTouch: (linkUrl: String) -> Unit = { linkUrl ->
        Timber.d("-- OnTouch link from html: @%s@", linkUrl)
    }
    /**
     * By default this forwards every argument to the listener's onFullScreen.
     */
    override var onPlayConfirmed: (isFullScreen: Boolean, url: String, currentTime: Long, title: String, host: String, pageUrl: String) -> Unit =
        { isFullScreen, url, currentTime, title, host, pageUrl ->
            pageEventListener?.onFullScreen(isFullScreen, url, currentTime, title, host, pageUrl)
        }

    /**
     * Read from the web view on each access, so it only works after init() has created the view.
     */
    private val settings: WebSettings
        get() = webView.settings

    // The setter only forwards the listener to the web view; the stored value is not updated.
    override var browserTouchListener: View.OnTouchListener? = null
        set(value) {
            webView.setOnTouchListener(value)
        }

    /**
     * Returns null for a view that has not been laid out, because createBitmap rejects a zero
     * width or height. RGB_565 uses 2 bytes per pixel, so a 1080x1920 view needs about 4.1 MB. If
     * that allocation throws OutOfMemoryError, the error is swallowed and null is returned.
     */
    override val preview: Bitmap?
        get() {
            if (webView.width == 0 || webView.height == 0) {
                return null
            }
            var bitmap: Bitmap? = null
            try {
                bitmap = Bitmap.createBitmap(webView.width, webView.height, Bitmap.Config.RGB_565)
                val canvas = Canvas(bitmap)
                webView.draw(canvas)
            } catch (e: OutOfMemoryError) {
            }

            return bitmap
        }

    /**
     * Falls back to an empty string when the web view has no URL.
     */
    override val url: String
        get() = webView.url?: ""

    /**
     * Throws NullPointerException when the web view reports no title; originalUrl below behaves
     * the same way.
     */
    override val title: String
        get() = webView.title!!

    override val originalUrl: String
        get() = webView.originalUrl!!


    /**
     * Maps platform console levels onto BrowserView levels; any level without a match is reported
     * as LOG.
     */
    private fun getMessageLevel(messageLevel: ConsoleMessage.MessageLevel): ConsoleMessageLevel =
        when (messageLevel) {
            ConsoleMessage.MessageLevel.DEBUG -> ConsoleMessageLevel.DEBUG
            ConsoleMessage.MessageLevel.ERROR -> ConsoleMessageLevel.ERROR
            ConsoleMessage.MessageLevel.LOG -> ConsoleMessageLevel.LOG
            ConsoleMessage.MessageLevel.TIP -> ConsoleMessageLevel.TIP
            ConsoleMessage.MessageLevel.WARNING -> ConsoleMessageLevel.WARNING
            else -> ConsoleMessageLevel.LOG
        }


    /**
     * The client must be constructed here, before init(), because it is a val that the later setup
     * relies on.
     */
    init {
        val app = context.applicationContext as KodeApplication
        val applicationComponent = app.applicationComponent
        preferenceManager = applicationComponent.preferenceManager
        webViewClient = BrowserWebViewClient(
            context.applicationContext,
            object : BrowserWebViewClient.Callback {
                override fun onPageStarted(url: String, favicon: Bitmap?) {
                    pageEventListener?.onPageStarted(url, favicon)
                }

                override fun onReceivedSslError(handler: BrowserView.SslErrorHandler, url: String, error: String) {
                    pageEventListener?.onReceivedSslError(handler, url, error)
                }

                override fun onStartActivity(intent: Intent) {
                    pageEventListener?.onStartActivity(intent)
                }
            }
        )

        init()
    }


    /**
     * Page scripts can call the two bridge objects as globals under the names KODE_DOWNLOADER and
     * KODE_FULLSCREEN_HELPER. MATCH_PARENT makes the web view fill this container.
     */
    private fun init() {
        webView = NestedAdvancedWebView(context)
        historyBackForwardList = HistoryBackForwardList(webView)
        webView.addJavascriptInterface(
            DownloaderHelperInterface(),
            "KODE_DOWNLOADER"
        )
        webView.addJavascriptInterface(
            BrowserVideoFullscreenHelperInterface(),
            "KODE_FULLSCREEN_HELPER"
        )
        val lp = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        webView.layoutParams = lp
        webView.requestLayout()
        addView(webView)
    }

    /**
     * Maps the hit-test type to a PageElementType, with any other type becoming UNKNOWN. It passes
     * the page's original URL and the element's extra value, or an empty string. Returning false
     * leaves the long click unconsumed, so default handling still runs.
     */
    override fun setBrowserLongClickListener(callback: (PageElementType, String, String) -> Unit) {
        webView.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View?): Boolean {
                val result = webView.hitTestResult
                val type = when (result.type) {
                    WebView.HitTestResult.IMAGE_TYPE -> PageElementType.IMAGE
                    WebView.HitTestResult.SRC_ANCHOR_TYPE -> PageElementType.ANCHOR
                    WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE -> PageElementType.IMAGE_ANCHOR
                    else -> PageElementType.UNKNOWN
                }
                // Throws if the web view has no original URL at the moment of the long click.
                val url: String = webView.originalUrl!!
                val extra = result.extra?:""
                callback(type,url,extra)
                return false
            }
        })
    }

    /**
     * Resets the client's redirect counter so that counting starts fresh for each explicit load.
     */
    override fun loadUrl(url: String) {
        webViewClient.setRedirectedCount(0)
        webView.loadUrl(url)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent) {
        webView.onActivityResult(requestCode, resultCode, intent)
    }

    /**
     * A positive popped count sets the client's reloading flag, then calls the web view's back
     * handler up to that many times, stopping at the first true return. For a count of 3 with
     * returns false, false, true, it makes three calls and returns true. If the first call returns
     * true, it makes one call. An empty stack, or a popped value of 0 or less, makes a single
     * delegate call.
     */
    override fun onBackPressed(): Boolean {
        val goBackCount = if (!webViewClient.stack.isEmpty()) {
            webViewClient.stack.pop()
        } else {
            0
        }
        return if (goBackCount > 0) {
            webViewClient.mIsReloading = true
            var index = goBackCount
            var onBackPressed = false
            while (index > 0 && !onBackPressed) {
                onBackPressed = webView.onBackPressed()
                index--
            }
            onBackPressed
        } else {
            webView.onBackPressed()
        }
    }

    override fun onDestroy() {
        webView.onDestroy()
    }

    override fun onPause() {
        webView.onPause()
    }

    override fun onResume() {
        webView.onResume()
    }

    override fun reload() {
        webView.reload()
    }

    /**
     * Bundles pass straight through to the web view; the log lines only trace the calls.
     */
    override fun restoreState(inState: Bundle) {
        Timber.d("---- restoreState() ===> inState: %s", inState)
        webView.restoreState(inState)
    }

    override fun saveState(outState: Bundle) {
        Timber.d("---- saveState() ===> inState: %s", outState)
        webView.saveState(outState)
    }

    override fun setAllowUniversalAccessFromFileURLs(allow: Boolean) {
        settings.allowUniversalAccessFromFileURLs = allow
    }

    override fun setBuiltInZoomControls(enabled: Boolean) {
        settings.builtInZoomControls = enabled
    }

    override fun setDisplayZoomControls(enabled: Boolean) {
        settings.displayZoomControls = enabled
    }

    override fun setDomStorageEnabled(enabled: Boolean) {
        settings.domStorageEnabled = enabled
    }

    override fun setLoadWithOverviewMode(enabled: Boolean) {
        settings.loadWithOverviewMode = enabled
    }

    /**
     * Expects one of the WebSettings MIXED_CONTENT_* constants.
     */
    override fun setMixedContentMode(mode: Int) {
        settings.mixedContentMode = mode
    }

    override fun setSupportZoom(enabled: Boolean) {
        webView.settings.setSupportZoom(enabled)
    }

    override fun setUseWideViewPort(enabled: Boolean) {
        settings.useWideViewPort = enabled
    }

    /**
     * Attaches the navigation client and a video-capable chrome client built around the three
     * activity views. Until this runs, setListener refuses to work. Console messages are forwarded
     * with mapped levels, and false is returned. A null title is forwarded as an empty string.
     */
    override fun setupEventHandling(
        activityNonVideoView: View,
        activityVideoView: ViewGroup,
        loadingView: View
    ) {
        webView.webViewClient = webViewClient

        webChromeClient = object : VideoEnabledWebChromeClient(activityNonVideoView, activityVideoView, loadingView) {
            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                super.onConsoleMessage(consoleMessage)
                consoleMessage?.let {
                    pageEventListener?.onConsoleMessage(it.message(),getMessageLevel(it.messageLevel()))
                }
                return false
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                pageEventListener?.onPageLoadProgressChanged(newProgress)
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                pageEventListener?.onReceivedTitle(title ?: "")
            }
        }
        // The fullscreen toggle callback is empty, so toggles raise no event from this class.
        webChromeClient.setOnToggledFullscreen(VideoEnabledWebChromeClient.ToggledFullscreenCallback { })
        webView.webChromeClient = webChromeClient
    }

    /**
     * Throws IllegalStateException unless setupEventHandling has already created the chrome
     * client. It then stores the listener and attaches WebViewEventListener, with the activity, to
     * the web view.
     */
    override fun setListener(
        activity: Activity,
        listener: PageEventListener
    ) {

        if(!this::webChromeClient.isInitialized) {
            throw IllegalStateException("All the layouts must be assigned before initializing the listener")
        }
        this.pageEventListener = listener
        webView.setListener(activity, WebViewEventListener())
    }

    override fun stopLoading() {
        webView.stopLoading()
    }

    /**
     * On Lollipop and later this sets third-party cookie acceptance for this web view only.
     * Earlier versions set the global accept-cookie flag instead. Both branches read the passed
     * preferenceManager, not the field.
     */
    override fun updateAcceptCookiesMode(preferenceManager: PreferenceManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptThirdPartyCookies(webView, preferenceManager.isCookiesAllowed)
        } else {
            CookieManager.getInstance().setAcceptCookie(preferenceManager.isCookiesAllowed)
        }
    }


    /**
     * Relays the web view's download, external-page, error and page-lifecycle events to the stored
     * listener; a null user agent becomes an empty string.
     */
    private inner  class WebViewEventListener : AdvancedWebView.Listener {
        override fun onDownloadRequested(
            url: String,
            suggestedFilename: String,
            mimeType: String,
            contentLength: Long,
            contentDisposition: String,
            userAgent: String?
        ) {
            pageEventListener?.onDownloadRequested(
                url,
                suggestedFilename,
                mimeType,
                contentLength,
                contentDisposition,
                userAgent ?:""
            )
        }

        override fun onExternalPageRequest(url: String) {
            pageEventListener?.onExternalPageRequest(url)
        }

        override fun onPageError(errorCode: Int, description: String, failingUrl: String) {
            pageEventListener?.onPageError(errorCode, description, failingUrl)
        }

        override fun onPageFinished(url: String) {
            pageEventListener?.onPageFinished(url)
        }

        override fun onPageStarted(url: String, favicon: Bitmap?) {
            pageEventListener?.onPageStarted(url, favicon)
        }
    }

    /**
     * Only onVideoFound is posted to the main thread. The other three methods call their handlers
     * directly on the thread that delivers the bridge call.
     */
    private inner  class DownloaderHelperInterface {
        @JavascriptInterface
        fun onVideoFound(videoUrl: String) {
            uiHandler.post(object : Runnable {
                override fun run() {
                    onVideoObjectTouch(videoUrl)
                }
            })
        }

        @JavascriptInterface
        fun onHlsPlaylistFound(hlsPlaylistManifest: String, manifestFullUrl: String) =
            onHlsVideoObjectTouch(hlsPlaylistManifest,manifestFullUrl)

        @JavascriptInterface
        fun onImageFound(imageUrl: String) = onImageObjectTouch(imageUrl)

        @JavascriptInterface
        fun onLinkFound(linkUrl: String) =
            onLinkTouch(linkUrl)
    }

    private inner class BrowserVideoFullscreenHelperInterface {

        /**
         * currentTime is multiplied by 1000, so 12 becomes 12000. The value arriving as host is
         * passed unchanged as pageUrl, and reduced with UriUtils.getHostFromUrl for the host
         * argument.
         */
        @JavascriptInterface
        fun onFullscreen(url: String, currentTime: Long, title: String, host: String) =
            onPlayConfirmed(isFullScreen, url, currentTime*1000, title, UriUtils.getHostFromUrl(host), host)
    }

    /**
     * Receives every page event this browser relays; each method is called through a safe call on
     * the listener stored by setListener.
     */
    interface PageEventListener {
        fun onPageStarted(url: String, favicon: Bitmap?)
        fun onPageFinished(url: String)
        fun onPageError(errorCode: Int, description: String, failingUrl: String)
        fun onDownloadRequested(url: String, suggestedFilename: String, mimeType: String, contentLength: Long, contentDisposition: String, userAgent: String)
        fun onExternalPageRequest(url: String)
        fun onPageLoadProgressChanged(progress: Int)
        fun onConsoleMessage(message: String, level: BrowserView.ConsoleMessageLevel)
        fun onReceivedTitle(title: String)
        fun onFullScreen(isFullScreen: Boolean, url: String, currentTime: Long, title: String, host: String, pageUrl: String)
        fun onReceivedSslError(sslErrorErrorHandler: BrowserView.SslErrorHandler, associatedUrl: String, error: String)
        fun onStartActivity(intent: Intent)
    }

}
