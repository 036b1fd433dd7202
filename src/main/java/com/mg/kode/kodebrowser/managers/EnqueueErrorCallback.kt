package com.mg.kode.kodebrowser.managers

import com.tonyodev.fetch2.Error
import com.tonyodev.fetch2core.Func
import timber.log.Timber

/**
 * Called by Fetch when a request can't be queued.
 */
object EnqueueErrorCallback : Func<Error> {
    override fun call(result: Error) {
        Timber.e("Download could not be enqueued: %s", result)
    }
}
