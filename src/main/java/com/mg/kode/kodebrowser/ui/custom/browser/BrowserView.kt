/*
 * Declares, as an abstract FrameLayout, what a browser widget must offer: callbacks for touches on
 * links, images, videos and HLS streams; page state such as url, title and preview; lifecycle and
 * activity-result hooks; saving and restoring state; and zoom, storage, cookie and content-mode
 * settings. Host code can drive any subclass through this type alone.
 */
package com.mg.kode.kodebrowser.ui.custom.browser

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.mg.kode.kodebrowser.data.local.PreferenceManager

abstract class BrowserView : FrameLayout {

    companion object {
        const val FULLSCREEN_JS_INTERFACE_NAME = "KODE_FULLSCREEN_HELPER"
        const val DOWNLOADER_JS_INTERFACE_NAME = "KODE_DOWNLOADER"
    }

    /**
     * Classifies the element under a long press. It is the first argument of the callback set
     * through setBrowserLongClickListener.
     */
    enum class PageElementType {
        IMAGE, IMAGE_ANCHOR, ANCHOR, LINK, UNKNOWN
    }

    enum class ConsoleMessageLevel {
        TIP, LOG, WARNING, ERROR, DEBUG
    }

    abstract var onLinkTouch: (url: String) -> Unit

    abstract var onImageObjectTouch: (url: String) -> Unit

    abstract var onVideoObjectTouch: (url: String) -> Unit

    /**
     * Unlike the other touch callbacks, HLS touches also carry a file name.
     */
    abstract var onHlsVideoObjectTouch: (url: String, filename: String) -> Unit

    /**
     * Receives whether a resolution was chosen, the media url, its size, the title, the file name
     * with its extension, and the extension alone.
     */
    abstract var onPlayConfirmed: (isResolution: Boolean, url: String, filesize: Long, title: String, filenameWithExt: String, extension: String) -> Unit

    abstract val url: String

    abstract val title: String

    abstract val originalUrl: String

    abstract var userAgent: String

    abstract var historyBackForwardList: BackForwardList

    abstract val preview: Bitmap?

    abstract var isFullScreen: Boolean

    abstract var javascriptEnabled: Boolean

    abstract var browserTouchListener: View.OnTouchListener?

    abstract fun reload()

    abstract fun stopLoading()

    abstract fun onBackPressed(): Boolean

    abstract fun onPause()

    abstract fun onResume()

    abstract fun onDestroy()

    abstract override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent)

    /**
     * Paired with restoreState, and both take the host's Bundle.
     */
    abstract fun saveState(inState: Bundle)

    abstract fun restoreState(inState: Bundle)

    abstract fun setMixedContentMode(mode: Int)

    abstract fun setAllowUniversalAccessFromFileURLs(allow: Boolean)

    abstract fun updateAcceptCookiesMode(preferenceManager: PreferenceManager)

    abstract fun setListener(activity: Activity, listener: WebViewBrowser.PageEventListener)

    abstract fun setupEventHandling(
        activityNonVideoView: View,
        activityVideoView: ViewGroup,
        loadingView: View
    )

    abstract fun setSupportZoom(enabled: Boolean)

    abstract fun setBuiltInZoomControls(enabled: Boolean)

    abstract fun setLoadWithOverviewMode(enabled: Boolean)

    abstract fun setUseWideViewPort(enabled: Boolean)

    abstract fun setDisplayZoomControls(enabled: Boolean)

    abstract fun setDomStorageEnabled(enabled: Boolean)

    abstract fun setBrowserLongClickListener(click: (type: PageElementType, imageUrl: String, anchorUrl: String) -> Unit)

    abstract fun loadUrl(url: String)

    /**
     * Lets a caller settle an SSL error either by cancelling the load or by proceeding.
     */
    interface SslErrorHandler {
        fun cancel()
        fun proceed()
    }

    /**
     * The three constructors pass straight to FrameLayout, including the AttributeSet forms used
     * when the view is inflated from XML.
     */
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
