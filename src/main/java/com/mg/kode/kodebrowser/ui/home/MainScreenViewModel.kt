/*
 * Posts a one-time Event to LiveData when the app lock has a pass code set but no secret question.
 * The nested Factory builds the view model with its AbstractAppLock, since the default
 * AndroidViewModelFactory can only pass the Application.
 */
package com.mg.kode.kodebrowser.ui.home

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.mg.kode.kodebrowser.managers.AbstractAppLock
import com.mg.kode.kodebrowser.ui.common.Event

class MainScreenViewModel(application: Application, private val appLock: AbstractAppLock) :
    AndroidViewModel(application) {

    val forceSecretQuestionUpdateEvent = MutableLiveData<Event<Unit>>()

    class Factory(
        val application: Application,
        val appLock: AbstractAppLock
    )
        : ViewModelProvider.AndroidViewModelFactory(application) {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return MainScreenViewModel(application, appLock) as T
        }

    }

    fun checkIfSecretQuestionMustBeSet() {
        // Returns early once any event has been posted, so each view model instance raises it at
        // most once.
        if (forceSecretQuestionUpdateEvent.value != null) return
        if (appLock.isPassCodeSet() && !appLock.isPassCodeSecretQuestionSet()) {
            forceSecretQuestionUpdateEvent.value = Event(Unit)
        }
    }

}
