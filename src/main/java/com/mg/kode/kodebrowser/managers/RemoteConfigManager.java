/*
 * Exposes the shared FirebaseRemoteConfig through a lazily created singleton, with typed getters
 * for the passcode timeout, splash duration, ad, promo, rate-us, blacklist and force-update
 * settings, each read by key. The constructor registers in-app defaults from an XML resource along
 * with fetch settings. Getters return whatever values are active at call time, which are those
 * defaults until fetch has activated a fetched config. fetch reports its outcome through an
 * optional listener.
 */
package com.mg.kode.kodebrowser.managers;

import android.text.TextUtils;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.mg.kode.kodebrowser.R;

import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

public class RemoteConfigManager implements IRemoteConfigManager {

    // in seconds
    private static final long DEFAULT_CACHE_EXPIRATION_SECONDS = 1800;
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static RemoteConfigManager instance;
    private final FirebaseRemoteConfig firebaseRemoteConfig;

    private static final String KEY_LATEST_VERSION_CODE = "Settings_ForceUpdate_LatestVersionCode";
    private static final String KEY_PASSCODE_TIMEOUT = "Settings_Passcode_Timeout";
    private static final String KEY_SPLASH_SCREEN_DURATION = "Launch_SplashScreen_TimeInterval_SS";
    private static final String KEY_SETTINGS_BANNER_PREMIUM = "Settings_Banner_Premium";
    private static final String KEY_SETTINGS_BANNER_ACTIVE = "Settings_Banner_isActive";
    private static final String KEY_RATEUS_MIN_ALLOWED_VALUE = "Settings_RateUs_MinAllowedValue";
    private static final String KEY_RATEUS_ONDOWNLOAD_COUNTER = "Settings_RateUs_OnDownload_Counter";
    private static final String KEY_UPDATE_ACTIVE = "Settings_ForceUpdate_IsActive";
    private static final String KEY_UPDATE_TITLE = "Settings_ForceUpdate_Title";
    private static final String KEY_UPDATE_TEXT = "Settings_ForceUpdate_Text";
    private static final String KEY_HOME_HATIVE_ADS_ENABLED = "Homepage_NativeAd_IsActive";
    private static final String KEY_MEDIA_VIEWER_NATIVE_AD_IS_ACTIVE = "MediaViewer_NativeAd_IsActive";
    private static final String KEY_MEDIA_VIEWER_NATIVE_AD_COUNTER = "MediaViewer_NativeAd_Counter";
    private static final String KEY_DOWNLOAD_DETAILS_ADS_ENABLED = "Files_DetailsPage_NativeAd_IsActive";
    private static final String KEY_DOWNLOADS_ADS_ENABLED = "Files_List_NativeAd_IsActive";
    private static final String KEY_BROWSER_BANNER_IS_ACTIVE = "Browser_Banner_IsActive";
    private static final String KEY_ON_FOREGROUND_INTERSTITIAL_GRACE_PERIOD_IN_SECONDS = "Settings_Intl_OnForeground_GracePeriod_SS";
    private static final String KEY_LAUNCH_INTERSTITIAL_ACTIVE = "Settings_Intl_OnLaunch_IsActive";
    private static final String KEY_BROWSER_DOWNLOADS_BLACKLIST = "Browser_Downloads_BlackList";
    private static final String KEY_SHOW_INTERSTITIAL_AFTER_VIEWS_COUNT = "Settings_Intl_OnOpen_Counter";
    private static final String KEY_SHOW_INTERSTITIAL_AFTER_DOWNLOADS_COUNT = "Settings_Intl_OnDownload_Counter";
    private static final String KEY_SHOW_INTERSTITIAL_AFTER_VIEWS_ACTIVE = "Settings_Intl_OnOpen_IsActive";
    private static final String KEY_BANNER_ACTIVE_FOR_WHITELIST = "Browser_Banner_Whitelist_IsActive";
    /**
     * Returned by getInterstitialOrder as a raw string; no JSON parsing happens in this class.
     */
    private static final String KEY_INTERSTITIAL_ORDER = "Settings_Intl_Promo_Priorities_JSON";
    private static final String KEY_INTERSTITIAL_KODE_PREMIUM_ACTIVE = "Settings_Promo_Premium_IsActive";
    private static final String KEY_INTERSTITIAL_VPNHUB_ACTIVE = "Settings_Promo_VPNHUB_IsActive";
    private static final String KEY_INTERSTITIAL_DFP_ACTIVE = "Settings_DFP_Intl_IsActive";
    private static final String KEY_BACK_TO_FOREGROUND_ACTIVE = "Settings_Intl_OnForeground_IsActive";
    /**
     * Uses the same key string as KEY_INTERSTITIAL_KODE_PREMIUM_ACTIVE, so
     * isKodeBrowserPremiumScreenActive and getInterstitialKodePremiumEnabled return the same
     * value.
     */
    private static final String KEY_KODEPREMIUM_SCREEN = "Settings_Promo_Premium_IsActive";
    /**
     * Uses the same key string as KEY_INTERSTITIAL_VPNHUB_ACTIVE, so isVpnhubScreenActive and
     * getInterstitialVpnhubEnabled return the same value.
     */
    private static final String KEY_VPNHUB_SCREEN = "Settings_Promo_VPNHUB_IsActive";
    private static final String KEY_BOTTOM_BANNER_WHITELIST = "Browser_Banner_Whitelist";

    public static RemoteConfigManager getInstance() {
        if (instance == null) {
            instance = new RemoteConfigManager();
        }
        return instance;
    }

    private RemoteConfigManager() {
        // Fetches time out after 20 seconds. The minimum interval is 1800 seconds whenever
        // isReleaseBuild is true, so a fetch within 30 minutes of the last one serves cached
        // values.
        FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings
                .Builder()
                .setFetchTimeoutInSeconds(20)
                .setMinimumFetchIntervalInSeconds(isReleaseBuild() ? DEFAULT_CACHE_EXPIRATION_SECONDS : 0)
                .build();

        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // Defaults from the remote_config_defaults XML resource supply every getter until a
        // fetched config has been activated.
        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        firebaseRemoteConfig.setConfigSettingsAsync(settings);
    }

    @Override
    public boolean getForegroundInterstitialOption() {
        return firebaseRemoteConfig.getBoolean(KEY_BACK_TO_FOREGROUND_ACTIVE);
    }

    public boolean getInterstitialDfpEnabled() {
        return firebaseRemoteConfig.getBoolean(KEY_INTERSTITIAL_DFP_ACTIVE);
    }

    public long getInterstitialDownloadsGraceCount() {
        return firebaseRemoteConfig.getLong(KEY_SHOW_INTERSTITIAL_AFTER_DOWNLOADS_COUNT);
    }

    public boolean getInterstitialKodePremiumEnabled() {
        return firebaseRemoteConfig.getBoolean(KEY_INTERSTITIAL_KODE_PREMIUM_ACTIVE);
    }

    public String getInterstitialOrder() {
        return firebaseRemoteConfig.getString(KEY_INTERSTITIAL_ORDER);
    }

    public long getInterstitialViewsGraceCount() {
        return firebaseRemoteConfig.getLong(KEY_SHOW_INTERSTITIAL_AFTER_VIEWS_COUNT);
    }

    public boolean getInterstitialVpnhubEnabled() {
        return firebaseRemoteConfig.getBoolean(KEY_INTERSTITIAL_VPNHUB_ACTIVE);
    }

    @Override
    public boolean getLaunchInterstitialOption() {
        return firebaseRemoteConfig.getBoolean(KEY_LAUNCH_INTERSTITIAL_ACTIVE);
    }

    public long getMediaViewerNativeAdCounter() {
        return firebaseRemoteConfig.getLong(KEY_MEDIA_VIEWER_NATIVE_AD_COUNTER);
    }

    @Override
    public long getOnForegroundInterstitialGracePeriodInSeconds() {
        return firebaseRemoteConfig.getLong(KEY_ON_FOREGROUND_INTERSTITIAL_GRACE_PERIOD_IN_SECONDS);
    }

    /**
     * AppLock.getTimeout reads this, and there a value of 0 selects the fixed one-second default.
     */
    public long getPasscodeTimeoutInSeconds() {
        return firebaseRemoteConfig.getLong(KEY_PASSCODE_TIMEOUT);
    }

    public long getRateUsMinimumValue() {
        return firebaseRemoteConfig.getLong(KEY_RATEUS_MIN_ALLOWED_VALUE);
    }

    public long getRateUsOnDownloadCount() {
        return firebaseRemoteConfig.getLong(KEY_RATEUS_ONDOWNLOAD_COUNTER);
    }

    public long getSplashScreenDuration() {
        // A zero value, whether unset or explicit, becomes 3. The key is read a second time when
        // the value is non-zero.
        return firebaseRemoteConfig.getLong(KEY_SPLASH_SCREEN_DURATION) == 0 ? 3 : firebaseRemoteConfig.getLong(KEY_SPLASH_SCREEN_DURATION);
    }

    public String getUpdateText() {
        return firebaseRemoteConfig.getString(KEY_UPDATE_TEXT);
    }

    public String getUpdateTitle() {
        return firebaseRemoteConfig.getString(KEY_UPDATE_TITLE);
    }

    public boolean isActiveBannerInBrowser() {
        return firebaseRemoteConfig.getBoolean(KEY_BROWSER_BANNER_IS_ACTIVE);
    }

    public boolean isActiveBannerWhitelist() {
        return firebaseRemoteConfig.getBoolean(KEY_BANNER_ACTIVE_FOR_WHITELIST);
    }

    public boolean isActiveMediaViewerNativeAd() {
        return firebaseRemoteConfig.getBoolean(KEY_MEDIA_VIEWER_NATIVE_AD_IS_ACTIVE);
    }

    public boolean isDownloadDetailsNativeAdsEnabled() {
        return firebaseRemoteConfig.getBoolean(KEY_DOWNLOAD_DETAILS_ADS_ENABLED);
    }

    public boolean isDownloadsNativeAdsEnabled() {
        return firebaseRemoteConfig.getBoolean(KEY_DOWNLOADS_ADS_ENABLED);
    }

    public boolean isForceUpdateActive() {
        return firebaseRemoteConfig.getBoolean(KEY_UPDATE_ACTIVE);
    }

    public boolean isHomeNaviteAdsEnabled() {
        return firebaseRemoteConfig.getBoolean(KEY_HOME_HATIVE_ADS_ENABLED);
    }

    public boolean isInterstitialViewsActive() {
        return firebaseRemoteConfig.getBoolean(KEY_SHOW_INTERSTITIAL_AFTER_VIEWS_ACTIVE);
    }

    public boolean isKodeBrowserPremiumScreenActive() {
        return firebaseRemoteConfig.getBoolean(KEY_KODEPREMIUM_SCREEN);
    }

    public boolean isVpnhubScreenActive() {
        return firebaseRemoteConfig.getBoolean(KEY_VPNHUB_SCREEN);
    }

    public List<String> getBannerWhitelist() {
        // ",about:blank" is appended, so the list always ends with about:blank. A remote value of
        // "a.com,b.com" gives [a.com, b.com, about:blank], while an empty remote value gives ["",
        // about:blank]. The list comes from Arrays.asList, so it has a fixed size.
        return Arrays.asList(TextUtils.split(firebaseRemoteConfig.getString(KEY_BOTTOM_BANNER_WHITELIST) + ",about:blank", ","));
    }

    public String getBlackList() {
        return firebaseRemoteConfig.getString(KEY_BROWSER_DOWNLOADS_BLACKLIST);
    }

    public long latestVersionCode() {
        return firebaseRemoteConfig.getLong(KEY_LATEST_VERSION_CODE);
    }

    public void fetch(final OnFetchRemoteConfigCompleteListener completeListener) {
        // The completion callback calls onComplete when fetchAndActivate succeeds and onFail
        // otherwise, and skips both if the listener is null. On failure, the separate failure
        // listener also logs the exception message.
        firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                if (completeListener != null) {
                    completeListener.onComplete();
                }
            } else if (completeListener != null) {
                completeListener.onFail();
            }
        }).addOnFailureListener(e -> Timber.e("Failed to fetch remote config: %s", e.getMessage()));
    }

    private boolean isReleaseBuild() {
        // Returns true, so the constructor always selects the 1800-second minimum fetch interval.
        return true;
    }

    /**
     * Callbacks for fetch. Exactly one of the two runs per completed task.
     */
    public interface OnFetchRemoteConfigCompleteListener {
        void onComplete();

        void onFail();
    }
}
