/*
 * Adapts a WebView's history to BackForwardList. Each call takes a fresh copyBackForwardList
 * snapshot, so a value reflects the history at that moment, and two calls can see different
 * snapshots.
 */
package com.mg.kode.kodebrowser.ui.custom.browser

import android.webkit.WebView

class HistoryBackForwardList(private val webView: WebView) : BackForwardList {

    override fun getCurrentIndex(): Int {
        val list = webView.copyBackForwardList()
        return list.currentIndex
    }

    override fun getCurrentItem(): BackForwardList.Item? {
        val list = webView.copyBackForwardList()
        // Null when the history has no current entry.
        return list.currentItem?.let {
            BackForwardList.Item(
                it.title,
                it.url
            )
        }
    }

    override fun getSize(): Int {
        val list = webView.copyBackForwardList()
        return list.size
    }
}
