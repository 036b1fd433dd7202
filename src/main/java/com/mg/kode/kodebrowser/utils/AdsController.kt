/*
 * loadNativeAd requests one native ad for a fixed unit id and hands it to the listener.
 * populateNativeAdView then copies the ad's text into whichever asset views the given layout
 * contains and registers them before attaching the ad.
 */
package com.mg.kode.kodebrowser.utils

import android.content.Context
import android.widget.Button
import android.widget.TextView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.mg.kode.kodebrowser.R
import timber.log.Timber

/**
 * Loads the native ads shown in the files list, the download details screen and the media viewer,
 * and fills the ad_native_* layouts with them.
 */
object AdsController {
    private const val NATIVE_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000003"

    fun loadNativeAd(context: Context, listener: UnifiedNativeAd.OnUnifiedNativeAdLoadedListener) {
        // A failure to build or start the request is logged rather than thrown, so the caller
        // simply gets no ad.
        try {
            AdLoader.Builder(context, NATIVE_AD_UNIT_ID)
                    .forUnifiedNativeAd(listener)
                    .build()
                    .loadAd(AdRequest.Builder().build())
        } catch (e: Exception) {
            Timber.e(e, "Native ad could not be requested")
        }
    }

    fun populateNativeAdView(ad: UnifiedNativeAd, adView: UnifiedNativeAdView, context: Context) {
        // Each asset view is optional; only those found in the layout are filled and registered
        // with the ad view.
        adView.findViewById<TextView?>(R.id.ad_headline)?.let {
            it.text = ad.headline
            adView.headlineView = it
        }
        adView.findViewById<TextView?>(R.id.ad_body)?.let {
            it.text = ad.body
            adView.bodyView = it
        }
        adView.findViewById<MediaView?>(R.id.ad_media)?.let { adView.mediaView = it }
        adView.findViewById<Button?>(R.id.ad_call_to_action)?.let {
            it.text = ad.callToAction
            adView.callToActionView = it
        }
        // The ad is attached only after its asset views are registered.
        adView.setNativeAd(ad)
    }
}
