/*
 * Decides whether the bottom banner is shown and with what content, publishing the results through
 * `bannerVisible` and `bannerType`. `initAds` stores the AdView, sets visibility from
 * `shouldShowAds`, and only when ads are allowed configures and loads the banner. The load outcome
 * then picks the AdMob ad or the placeholder.
 */
package com.mg.kode.kodebrowser.ui.banners.bottom

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.mg.kode.kodebrowser.managers.KodeUserManager
import com.mg.kode.kodebrowser.managers.RemoteConfigManager
import com.mg.kode.kodebrowser.utils.NetworkUtils

class BottomBannerViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * One request object is built once and reused for every load.
     */
    private val adRequest = AdRequest.Builder().build()

    /**
     * Set only by `initAds`; `setupAds`, `loadAds` and the listener's load path need it assigned
     * first.
     */
    private lateinit var adView: AdView

    val bannerType = MutableLiveData<AdType>()
    val bannerVisible = MutableLiveData<Boolean>()

    enum class AdType {
        ADMOB_AD, PLACEHOLDER
    }

    fun initAds(adView: AdView) {
        this.adView = adView

        val showAds = shouldShowAds()

        bannerVisible.value = showAds

        if (showAds) {
            setupAds()
            loadAds()
        }
    }

    /**
     * Ads show when remote config enables the banner or the device is offline, and never for
     * premium users. For example, offline and not premium gives true even with the config flag
     * off.
     */
    fun shouldShowAds() = (RemoteConfigManager.getInstance().isActiveBannerInBrowser ||
            !NetworkUtils.isNetworkConnected(getApplication())) &&
            !KodeUserManager.isPremium(getApplication())

    private fun loadAds() {
        adView.loadAd(adRequest)
    }

    private fun setupAds() {
        adView.adSize = AdSize.BANNER
        adView.adUnitId = "ca-app-pub-0000000000000000/0000000000"
        adView.adListener = adListener
    }

    /**
     * On a failed load the placeholder is shown only if ads are still allowed at that moment;
     * otherwise the whole banner is hidden.
     */
    private var adListener: AdListener = object : AdListener() {
        override fun onAdFailedToLoad(errorCode: Int) {
            if (shouldShowAds()) {
                bannerVisible.value = true
                bannerType.value = AdType.PLACEHOLDER
            } else {
                bannerVisible.value = false
            }
        }

        override fun onAdLoaded() {
            super.onAdLoaded()
            bannerVisible.value = true
            bannerType.value = AdType.ADMOB_AD
        }
    }
}
