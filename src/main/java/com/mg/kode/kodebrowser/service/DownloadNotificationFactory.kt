/*
 * Builds the ongoing "downloading files" notification used by the download service. On Android O
 * and later it first registers the notification channel named by `channelId`, because a
 * notification posted there must belong to an existing channel.
 */
package com.mg.kode.kodebrowser.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

import androidx.core.app.NotificationCompat

import com.mg.kode.kodebrowser.R

class DownloadNotificationFactory(private val context: Context,
                                  private val channelId: String) {

    fun createNotification(): Notification {
        val chanelName = context.getString(R.string.download_service)
        val notification: Notification
        // The channel is created with IMPORTANCE_NONE, then set to IMPORTANCE_LOW before it is
        // registered, so the registered channel is low importance and hidden on the lock screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val chan = NotificationChannel(channelId, chanelName, NotificationManager.IMPORTANCE_NONE)
            chan.lockscreenVisibility = Notification.VISIBILITY_SECRET
            chan.importance = NotificationManager.IMPORTANCE_LOW
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(chan)
            // The builder gets the same `channelId` that was just registered, tying the
            // notification to that channel.
            notification = NotificationCompat.Builder(context, channelId)
                    .setOngoing(true)
                    .setSmallIcon(R.drawable.bg_triangle_down)
                    .setContentTitle(context.getString(R.string.downloading_files))
                    .build()
        } else {
            // Before O there are no channels, so the builder is made from the context alone, with
            // the same ongoing flag, icon and title.
            notification = NotificationCompat.Builder(context)
                    .setOngoing(true)
                    .setSmallIcon(R.drawable.bg_triangle_down)
                    .setContentTitle(context.getString(R.string.downloading_files))
                    .build()
        }

        return notification
    }
}
