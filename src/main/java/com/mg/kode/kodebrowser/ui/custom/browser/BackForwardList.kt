package com.mg.kode.kodebrowser.ui.custom.browser

/** The tab's navigation history, independent of the engine that keeps it. */
interface BackForwardList {

    fun getCurrentIndex(): Int

    fun getCurrentItem(): Item?

    fun getSize(): Int

    class Item(val title: String?, val url: String)
}
