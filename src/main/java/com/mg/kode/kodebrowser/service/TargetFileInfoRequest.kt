/*
 * Sends an asynchronous HEAD request for `url` to learn the file's size and MIME type without
 * downloading the body. It then builds a target file name and a path in the download directory and
 * passes them to `onSuccessCallback`, or reports failure through `onFailCallback` and `showToast`.
 * OkHttp runs the `Callback` methods on its own thread. Only the success callback and the toast
 * for an unsuccessful status are posted to the main looper; the other failure calls run on that
 * OkHttp thread.
 */
package com.mg.kode.kodebrowser.service

import android.content.Context
import android.os.Handler
import android.text.TextUtils
import android.widget.Toast

import com.mg.kode.kodebrowser.R
import com.mg.kode.kodebrowser.utils.FileUtils

import java.io.IOException
import java.net.URL

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import timber.log.Timber

class TargetFileInfoRequest(private val context: Context,
                            private val url: String,
                            private val name: String,
                            private val pageUrl: String,
                            private val onSuccessCallback:
                            (fileUrl: String, fileName: String, fileAbsolutePath: String,
                            fileRelativePath: String, fileMime: String,
                            fileSize: Long, pageUrl: String) -> Unit,
                            private val onFailCallback: () -> Unit,
                            private val showToast: (context: Context, msg: String, length: Int) -> Unit) {

    fun run() {
        // A new client is created on every `run`, so no connection pool is shared between
        // requests.
        val client = OkHttpClient()
        val request = Request.Builder()
                .url(url)
                .head()
                .build()

        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, exception: IOException) {
                onFailCallback()
                Timber.e("Couldn't make a HEAD request to obtain the file's MIME.")
                showToast(context,
                        context.getString(R.string.problem_with_connection),
                        Toast.LENGTH_SHORT)
            }

            override fun onResponse(call: Call, response: Response) {
                if (response.isSuccessful) {
                    // -1 stands for an unknown size and is kept when Content-Length is missing or
                    // not a number.
                    var fileSize: Long = -1
                    val fileSizeHeader = response.header("Content-Length")
                    if (fileSizeHeader != null) {
                        try {
                            fileSize = fileSizeHeader.toLong()
                        } catch (e: NumberFormatException) {
                            Timber.e("Invalid Content-Length header value.")
                        }

                    }
                    val fileName = FileUtils.getFileNameFromUrl(URL(url))
                    // A name from the URL ending in ".mp4" forces "video/mp4" whatever the server
                    // sends; a missing Content-Type becomes an empty string and takes the failure
                    // branch below.
                    var mimeType = if (!fileName.endsWith(".mp4")) {
                        response.header("Content-Type") ?: ""
                    } else {
                        "video/mp4"
                    }

                    if (!TextUtils.isEmpty(mimeType)) {
                        // The extension is everything after the first '/': "video/webm" gives
                        // "webm". With no '/', indexOf returns -1, so the start is 0 and the whole
                        // string is kept.
                        val startIndex = mimeType.indexOf('/') + 1
                        val extension = mimeType.substring(startIndex)
                        // A generic "octet-stream" type is treated as MP4, and `mimeType` is
                        // rewritten too, so the callback gets "video/mp4" and the extension
                        // matches it.
                        val finalExtension = if (extension.equals("octet-stream", ignoreCase = true)) {
                            mimeType = "video/mp4"
                            "mp4"
                        } else {
                            extension
                        }
                        // For example, a prepared name "clip" with type "video/mp4" gives
                        // "clip.mp4".
                        val targetFileName = FileUtils.prepareFileName(name) + '.' + finalExtension
                        val targetFileRelativePath = FileUtils.getDownloadDirectory(context) + '/' + targetFileName
                        // The original `name` goes in the fileName position, the
                        // download-directory path in the third position and the bare target file
                        // name in the fourth.
                        Handler(context.mainLooper).post { onSuccessCallback(url, name, targetFileRelativePath, targetFileName, mimeType, fileSize, pageUrl) }
                    } else {
                        Timber.e("Mime type is unknown.")
                        showToast(context, context.getString(R.string.unsupported_file_format),
                                Toast.LENGTH_SHORT)
                        onFailCallback()
                    }
                } else {
                    // Only the log and the toast are posted to the main looper; `onFailCallback`
                    // runs at once on the callback thread.
                    Handler(context.mainLooper).post {
                        Timber.e("Couldn't obtain file's MIME")
                        showToast(context, context.getString(R.string.request_unsuccessful),
                                Toast.LENGTH_SHORT)
                    }
                    onFailCallback()
                }
                // The response is closed after both the successful and the unsuccessful branch;
                // `onFailure` gets no response to close.
                response.close()
            }
        })
    }
}
