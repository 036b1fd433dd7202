/*
 * Records when the app goes to the background and, on return to the foreground, posts the elapsed
 * milliseconds to the application's appForegroundEvent wrapped in an Event.
 */
package com.mg.kode.kodebrowser.application

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.mg.kode.kodebrowser.ui.common.Event

class AppLifecycleObserver(val application: KodeApplication) : LifecycleObserver {

    private var lastTimeActive: Long = 0

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onApplicationGoesBackground() {
        lastTimeActive = System.currentTimeMillis()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onApplicationGoesForeground() {
        // Before any ON_STOP this is the full epoch time.
        val timePassed = System.currentTimeMillis() - lastTimeActive
        application.appForegroundEvent.value = Event(timePassed)
    }
}
