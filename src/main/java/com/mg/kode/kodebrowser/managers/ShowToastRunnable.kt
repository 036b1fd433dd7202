package com.mg.kode.kodebrowser.managers

import android.content.Context
import android.widget.Toast

/**
 * Shows a toast; posted to the main looper by the download manager's worker threads.
 */
class ShowToastRunnable(private val context: Context, private val message: String, private val length: Int) : Runnable {
    override fun run() {
        Toast.makeText(context, message, length).show()
    }
}
