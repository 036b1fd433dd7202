/*
 * Subclasses KodeWebViewClient and gives it an anonymous IKodeWebViewClient that sends activity
 * launches to the callback and ignores URL-override notices. Page starts run the parent's handling
 * before reaching the callback. SSL errors are wrapped in the app's own handler type with a
 * readable error name and left to the callback.
 */
package com.mg.kode.kodebrowser.ui.custom.browser

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebView
import com.mg.kode.kodebrowser.ui.home.browser.KodeWebViewClient
import com.mg.kode.kodebrowser.utils.Constants

/**
 * The web view's client for WebViewBrowser: KodeWebViewClient's redirect tracking and page
 * scripts, with page starts, SSL errors and links for other apps handed to the callback.
 */
class BrowserWebViewClient(context: Context, private val callback: Callback) :
    KodeWebViewClient(context, object : IKodeWebViewClient {
        override fun startActivity(intent: Intent) = callback.onStartActivity(intent)
        override fun onShouldOverrideUrlLoading(url: String) {}
    }) {

    interface Callback {
        fun onPageStarted(url: String, favicon: Bitmap?)
        /**
         * The default body does nothing; an implementation settles the load by calling cancel or
         * proceed on the handler.
         */
        fun onReceivedSslError(handler: BrowserView.SslErrorHandler, url: String, error: String) {}
        fun onStartActivity(intent: Intent) {}
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        callback.onPageStarted(url, favicon)
    }

    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        // The wrapper forwards cancel and proceed to the WebView's handler; the name is looked up
        // in Constants.SSL_ERRORS by primary error, falling back to "SSL_ERROR" when the lookup
        // gives null.
        callback.onReceivedSslError(object : BrowserView.SslErrorHandler {
            override fun cancel() = handler.cancel()
            override fun proceed() = handler.proceed()
        }, error.url, Constants.SSL_ERRORS[error.primaryError] ?: "SSL_ERROR")
    }
}
