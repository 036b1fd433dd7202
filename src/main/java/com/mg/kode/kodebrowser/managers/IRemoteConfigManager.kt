/*
 * Exposes flags for launch and foreground interstitials and a foreground grace period in seconds.
 */
package com.mg.kode.kodebrowser.managers

interface IRemoteConfigManager {

    val launchInterstitialOption: Boolean

    val foregroundInterstitialOption: Boolean

    val onForegroundInterstitialGracePeriodInSeconds : Long
}
