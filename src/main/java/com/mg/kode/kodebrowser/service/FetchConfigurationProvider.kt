package com.mg.kode.kodebrowser.service

import android.content.Context
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.FetchConfiguration

/**
 * Builds the Fetch configuration DownloadService's downloads run with. onDownloadNotification is
 * the per-download notification hook (the caller vibrates on completion and returns false).
 */
class FetchConfigurationProvider(private val context: Context,
                                 private val notificationChannelId: String,
                                 private val onDownloadNotification: (Download) -> Boolean) {

    fun provide(): FetchConfiguration {
        return FetchConfiguration.Builder(context)
                .setDownloadConcurrentLimit(3)
                .setProgressReportingInterval(1000)
                .setLogger(KodeLogger())
                .enableLogging(true)
                .build()
    }
}
