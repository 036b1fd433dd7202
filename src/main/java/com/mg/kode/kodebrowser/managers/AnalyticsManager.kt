/*
 * Reports user actions to Google Analytics: each method builds one event hit from fixed category
 * and action strings plus a label, and passes it to the injected Tracker. The methods share no
 * state and need no call order, so any can be called alone or repeatedly, and each call sends one
 * hit. Labels are a fixed string, null, or caller-supplied text such as search terms, URLs and
 * tags.
 */
package com.mg.kode.kodebrowser.managers

import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker

class AnalyticsManager(private val tracker: Tracker) {

    // Add New Tab to Screen
    fun onAddNewTab() {
        // Typed as Nothing?, so the hit is built with a null label, just as the literal null calls
        // below are.
        val label = null
        tracker.send(HitBuilders.EventBuilder()
                .setCategory("Tabs")
                .setAction("Add_Tab")
                .setLabel(label)
                .build())
    }

    // Copy Url
    fun onBrowserCopyUrlClick() {
        // Copy URL, Add To, Bookmarks, History and Settings share category Browser and action
        // Menu, so only the label tells them apart in reports.
        tracker.send(HitBuilders.EventBuilder()
                .setCategory("Browser")
                .setAction("Menu")
                .setLabel("Copy URL")
                .build())
    }

    // Add to Bookmark
    fun onBrowserAddTo() {
        tracker.send(HitBuilders.EventBuilder()
                .setCategory("Browser")
                .setAction("Menu")
                .setLabel("Add To")
                .build())
    }

    // Open Bookmark List
    fun onBrowserBookmarksClick() {
        tracker.send(HitBuilders.EventBuilder()
                .setCategory("Browser")
                .setAction("Menu")
                .setLabel("Bookmarks")
                .build())
    }

    // Open history List
    fun onBrowserHistoryClick() {
        tracker.send(HitBuilders.EventBuilder()
                .setCategory("Browser")
                .setAction("Menu")
                .setLabel("History")
                .build())
    }

    // Open Settings Screen
    fun onBrowserSettingsClick() {
        tracker.send(HitBuilders.EventBuilder()
                .setCategory("Browser")
                .setAction("Menu")
                .setLabel("Settings")
                .build())
    }

    // Browser Search
    fun onSearchBarActionSearch(text: String) {
        // The raw query text becomes the label, so each distinct search appears as its own label
        // value.
        tracker.send(HitBuilders.EventBuilder()
                .setCategory("Browser")
                .setAction("Search")
                .setLabel(text)
                .build())
    }

    // Vpn Button Click
    fun onSearchBarVpnClicked(isVpnConnected: Boolean) {
        // The label names the opposite of the passed state: true sends Disconnected, false sends
        // Connected.
        tracker.send(HitBuilders.EventBuilder()
                .setCategory("VPN")
                .setAction("Touch")
                .setLabel(if (isVpnConnected) "Disconnected" else "Connected")
                .build())
    }

    // Tab Close all
    fun onCloseAllTabs() {
        // Same null-label pattern as onAddNewTab, under action Close_All.
        val label = null
        tracker.send(HitBuilders.EventBuilder()
                .setCategory("Tabs")
                .setAction("Close_All")
                .setLabel(label)
                .build())
    }

    // Click on Accept and continue Button
    fun onGdprAcceptAndContinueClick() {
        tracker.send(HitBuilders.EventBuilder()
                .setCategory("GDPR")
                .setAction("ACCEPT AND CONTINUE")
                .setLabel(null)
                .build())
    }

    // Click on MANAGE DATA SETTINGS
    fun onGdprSettingsClick() {
        tracker.send(HitBuilders.EventBuilder()
                .setCategory("GDPR")
                .setAction("MANAGE DATA SETTINGS")
                .setLabel(null)
                .build())
    }

    // On Off Button Click in main screen
    fun onGdprOnOffClick() {
        // Sends exactly the same category, action and label as onSettingsGdprOnOff, so the two
        // buttons cannot be told apart from the hit.
        tracker.send(HitBuilders.EventBuilder()
                .setCategory("GDPR")
                .setAction("on/off")
                .setLabel(null)
                .build())
    }

    // On Off Button Click in gdpr settings screen
    fun onSettingsGdprOnOff() {
        // Identical hit to onGdprOnOffClick.
        tracker.send(HitBuilders.EventBuilder()
                .setCategory("GDPR")
                .setAction("on/off")
                .setLabel(null)
                .build())
    }

    // On Rate us screen CLose Button Click
    fun onRateUsScreenCloseClick() {
        // The close button reports label Close_All under Rating_Dialog, separate from the Tabs
        // Close_All action.
        tracker.send(HitBuilders.EventBuilder()
                .setCategory("Rating_Dialog")
                .setAction("Click")
                .setLabel("Close_All")
                .build())
    }

    // On Rate us screen Rate Button Click -- On Selecting some rating
    fun onRateUsScreenSubmitClick() {
        tracker.send(HitBuilders.EventBuilder()
                .setCategory("Rating_Dialog")
                .setAction("Click")
                .setLabel("Rate")
                .build())
    }

    // cancel active file downloads
    fun onDownloadCancelled() {
        // Download events differ only by action and carry no label, so they count occurrences
        // without naming the file.
        tracker.send(HitBuilders.EventBuilder()
                .setCategory("Downloads")
                .setAction("Downloads_Cancel")
                .setLabel(null)
                .build())
    }

    // when user download a file from web page or resume a partial file download
    fun onDownloadStarted() {
        tracker.send(HitBuilders.EventBuilder()
                .setCategory("Downloads")
                .setAction("Download_Start")
                .setLabel(null)
                .build())
    }

    // pause active file downloads
    fun onDownloadPause() {
        tracker.send(HitBuilders.EventBuilder()
                .setCategory("Downloads")
                .setAction("Downloads_Pause")
                .setLabel(null)
                .build())
    }

    // resume paused file download
    fun onDownloadResumed() {
        tracker.send(HitBuilders.EventBuilder()
                .setCategory("Downloads")
                .setAction("Download_Resume")
                .setLabel(null)
                .build())
    }

    // file downloaded failed
    fun onFileDownloadFail() {
        tracker.send(HitBuilders.EventBuilder()
                .setCategory("Downloads")
                .setAction("Download_Failed")
                .setLabel(null)
                .build())
    }

    // file download completed
    fun onFileDownloadComplete() {
        tracker.send(HitBuilders.EventBuilder()
                .setCategory("Downloads")
                .setAction("Download_Completed")
                .setLabel(null)
                .build())
    }

    // Click quick launch for the fist time
    fun onShowAddToQuickLaunchDialog(url: String) {
        // The URL passed in is sent unchanged as the label.
        tracker.send(HitBuilders.EventBuilder()
                .setCategory("Home")
                .setAction("Quick_Launch_Add")
                .setLabel(url)
                .build())
    }

    // Click Quick Launch Button
    fun onQuickLaunchButtonAdded(url: String) {
        tracker.send(HitBuilders.EventBuilder()
                .setCategory("Home")
                .setAction("Quick_Launch_Click")
                .setLabel(url)
                .build())
    }

    // Click upsell
    fun onSubscriptionEvent(tag: String) {
        // The caller's tag is the label, so every upsell button shares category and action and is
        // distinguished only by that tag.
        tracker.send(HitBuilders.EventBuilder()
                .setCategory("Upsell_Screen")
                .setAction("Click")
                .setLabel(tag)
                .build())
    }

    /**
     * Sends a label-less click under category Dismiss_Ads.
     */
    fun onDownloadDetailsAdsDismissed() {
        tracker.send(HitBuilders.EventBuilder()
                .setCategory("Dismiss_Ads")
                .setAction("Click")
                .setLabel(null)
                .build())
    }

    /**
     * Settings toggles send the fixed label on/off whatever the new value is, since no state is
     * passed in.
     */
    fun onSettingsRemoveAddsClick() {
        tracker.send(HitBuilders.EventBuilder()
                .setCategory("Settings")
                .setAction("Remove Ads")
                .setLabel("on/off")
                .build())
    }

    /**
     * Same fixed on/off label, so the resulting passcode state is not recorded.
     */
    fun onSettingsPassCodeOnOffClick() {
        tracker.send(HitBuilders.EventBuilder()
                .setCategory("Settings")
                .setAction("Passcode")
                .setLabel("on/off")
                .build())
    }

    /**
     * Like the other toggles, this records only that a click happened, not its direction.
     */
    fun onSettingsUseWifiForFilesClick() {
        tracker.send(HitBuilders.EventBuilder()
                .setCategory("Settings")
                .setAction("Wifi For Large Files")
                .setLabel("on/off")
                .build())
    }

    /**
     * Unlike the toggles, this settings action carries a null label.
     */
    fun onSettingsReportBugClick() {
        tracker.send(HitBuilders.EventBuilder()
                .setCategory("Settings")
                .setAction("Report a Bug")
                .setLabel(null)
                .build())
    }

    /**
     * Video_Feed events carry no label, so start and end hits are not linked to any particular
     * video.
     */
    fun onVideoStarted() {
        tracker.send(HitBuilders.EventBuilder()
                .setCategory("Video_Feed")
                .setAction("Video_Start")
                .setLabel(null)
                .build())
    }

    /**
     * Counted independently of onVideoStarted; nothing pairs the two hits.
     */
    fun onVideoEnded() {
        tracker.send(HitBuilders.EventBuilder()
                .setCategory("Video_Feed")
                .setAction("Video_End")
                .setLabel(null)
                .build())
    }

    /**
     * One hit per call, so each swipe is counted separately.
     */
    fun onVideoSwiped() {
        tracker.send(HitBuilders.EventBuilder()
                .setCategory("Video_Feed")
                .setAction("Swipe")
                .setLabel(null)
                .build())
    }
}
