package com.mg.kode.kodebrowser.managers

import com.tonyodev.fetch2.Request
import com.tonyodev.fetch2core.Func
import timber.log.Timber

/**
 * Called by Fetch once a request is queued; the listener's onAdded does the bookkeeping.
 */
object EnqueueSuccessCallback : Func<Request> {
    override fun call(result: Request) {
        Timber.d("Download enqueued: %s", result.url)
    }
}
