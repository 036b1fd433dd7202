/*
 * ViewModel that holds a native ad in LiveData, so observers get the latest ad and the ad outlives
 * configuration changes.
 */
package com.mg.kode.kodebrowser.ui.files.details

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.google.android.gms.ads.formats.UnifiedNativeAd

class DownloadDetailViewModel(application: Application) : AndroidViewModel(application) {

    val nativeAd: MutableLiveData<UnifiedNativeAd> = MutableLiveData()

}
