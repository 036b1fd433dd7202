/*
 * Picks which kind of bottom banner container the current page should get and publishes the choice
 * as a one-shot Event on onShowAdContainerEvent. The page's second-level domain is stored in
 * currentDomain on every call, and remote config lists then decide between ADMOB_AD, PLACEHOLDER
 * and NONE.
 */
package com.mg.kode.kodebrowser.ui.home.tabs

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.google.common.base.Strings
import com.mg.kode.kodebrowser.managers.RemoteConfigManager
import com.mg.kode.kodebrowser.ui.common.Event
import com.mg.kode.kodebrowser.utils.Constants
import com.mg.kode.kodebrowser.utils.UriUtils

class TabsViewModel(application: Application) : AndroidViewModel(application) {

    val onShowAdContainerEvent = MutableLiveData<Event<AdType>>()
    val onShowAdEvent = MutableLiveData<Event<AdType>>()

    var currentDomain = ""

    enum class AdType {
        ADMOB_AD,
        PLACEHOLDER,
        NONE
    }

    fun onShowBottomBanner(currentPageUrl: String) {
        val pageSecondLvlDomain = UriUtils.getSecondLevelDomainFromUrl(currentPageUrl)
        // This is set before any early return, so it updates even for about:blank and
        // non-whitelisted pages.
        currentDomain = pageSecondLvlDomain

        if (currentPageUrl == "about:blank") {
            onShowAdContainerEvent.value = Event(AdType.ADMOB_AD)
            return
        }

        // A page whose second-level domain is missing from the remote bannerWhitelist gets NONE
        // before the blackList is ever consulted.
        if (!RemoteConfigManager.getInstance().bannerWhitelist.contains(pageSecondLvlDomain)) {
            onShowAdContainerEvent.value = Event(AdType.NONE)
            return
        }

        val pageDomain = UriUtils.getSecondLevelDomainWithoutZoneFromUrl(currentPageUrl)
        // The checks run in order: a match in _Y_T_B_ gives NONE, a non-empty domain gives
        // ADMOB_AD unless blackList holds it (PLACEHOLDER), and an empty domain gives PLACEHOLDER.
        val adType = when {
            Constants._Y_T_B_.contains(pageDomain)          -> AdType.NONE
            !Strings.isNullOrEmpty(pageDomain)              -> {
                if (RemoteConfigManager.getInstance().blackList.contains(pageDomain)) {
                    AdType.PLACEHOLDER
                } else {
                    AdType.ADMOB_AD
                }
            }
            else                                            -> AdType.PLACEHOLDER
        }
        onShowAdContainerEvent.value = Event(adType)
    }
}
