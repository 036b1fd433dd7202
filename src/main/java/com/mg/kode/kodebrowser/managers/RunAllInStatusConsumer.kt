package com.mg.kode.kodebrowser.managers

import com.mg.kode.kodebrowser.data.model.KodeFile
import io.reactivex.functions.Consumer
import timber.log.Timber

/**
 * Restarts the unfinished downloads after the given error (e.g. a connection time-out) has passed;
 * startDownload resumes or retries each one and leaves running ones alone.
 */
class RunAllInStatusConsumer(private val manager: FileDownloadManager,
                             private val error: com.tonyodev.fetch2.Error) : Consumer<List<KodeFile>> {
    override fun accept(files: List<KodeFile>) {
        Timber.d("Restarting %d downloads after %s", files.size, error)
        files.forEach { manager.startDownload(it.id, it.url ?: "", it.name ?: "", "") }
    }
}
