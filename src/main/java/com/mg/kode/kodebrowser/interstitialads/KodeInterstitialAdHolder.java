/*
 * Decides what to show when an interstitial is requested: a real ad through the base class, a
 * full-screen promo for another app, or a premium upgrade screen. Remote config supplies both the
 * rotation order and which entries are enabled; init reads them once, after the base constructor
 * has created and started loading its ads. Each show advances through the rotation from the index
 * stored in preferences, so successive requests cycle through the enabled entries. Premium users
 * and an interstitial already on screen suppress any display.
 */
package com.mg.kode.kodebrowser.interstitialads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.ads.consent.ConsentStatus;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mg.kode.kodebrowser.application.KodeApplication;
import com.mg.kode.kodebrowser.data.local.PreferenceManager;
import com.mg.kode.kodebrowser.managers.KodeUserManager;
import com.mg.kode.kodebrowser.managers.RemoteConfigManager;
import com.mg.kode.kodebrowser.ui.home.quick_launch.KodePremiumActivity;
import com.mg.kode.kodebrowser.ui.home.quick_launch.VpnhubActivity;
import com.mg.kode.kodebrowser.utils.FileUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import timber.log.Timber;

public class KodeInterstitialAdHolder extends InterstitialAdHolder {

    private enum InterstitialType {
        /**
         * Each key is the string remote config uses for that entry in the order JSON; from returns
         * null for an unknown key.
         */
        INTERSTITIAL_AD("interstitial_ad"), VPNHUB_PROMO("vpnhub_promo"), PREMIUM_PROMO("premium_promo");

        private String mKey;

        InterstitialType(String key) {
            mKey = key;
        }

        public static InterstitialType from(String key) {
            for (InterstitialType type : InterstitialType.values()) {
                if (type.mKey.equals(key)) {
                    return type;
                }
            }

            return null;
        }
    }

    private PreferenceManager mPreferenceManager;
    private Map<Integer, InterstitialType> mDisplayOrderInfo;
    private Map<InterstitialType, Boolean> mActivateInfo;
    private RemoteConfigManager mRemoteConfigManager;
    private Context mContext;
    private boolean mActivated;

    public KodeInterstitialAdHolder(Context context, PreferenceManager preferenceManager, ConsentStatus consentStatus,
                                    InterstitialAdFactory factory) {
        super(context, consentStatus, factory);
        mPreferenceManager = preferenceManager;
        mContext = context;
        init();
    }

    private void buildDisplayOrder() {
        mDisplayOrderInfo = new HashMap<>();

        try {
            Gson gson = new Gson();
            // The JSON maps entry keys to positions; a TreeMap keyed by position sorts them,
            // unknown keys are dropped and the rest renumbered from zero. For example
            // {"premium_promo":5,"bogus":1,"interstitial_ad":3} gives 0 → INTERSTITIAL_AD, 1 →
            // PREMIUM_PROMO. Two keys with the same position keep only one. Null JSON or a parse
            // error can leave the map empty, and show then does nothing.
            Map<String, Integer> displayOrderInfoMap = gson.fromJson(mRemoteConfigManager.getInterstitialOrder(),
                    new TypeToken<Map<String, Integer>>() {
                    }.getType());

            if (displayOrderInfoMap != null) {
                SortedMap<Object, Object> sortedMap = new TreeMap<>();

                for (String key : displayOrderInfoMap.keySet()) {
                    sortedMap.put(displayOrderInfoMap.get(key), key);
                }

                for (Object key : sortedMap.keySet()) {
                    InterstitialType type = InterstitialType.from((String) sortedMap.get(key));

                    if (type == null) {
                        continue;
                    }

                    int index = mDisplayOrderInfo.size();
                    mDisplayOrderInfo.put(index, type);
                }
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    public void buildActivateInfo() {
        // The VPN promo counts as enabled only when remote config enables it and that package is
        // not installed. mActivated becomes true when any of the three flags is true.
        mActivateInfo = new HashMap<>();
        mActivateInfo.put(InterstitialType.INTERSTITIAL_AD, mRemoteConfigManager.getInterstitialDfpEnabled());
        mActivateInfo.put(InterstitialType.VPNHUB_PROMO, mRemoteConfigManager.getInterstitialVpnhubEnabled() &&
                !FileUtils.isAppInstalled(getContext(), "com.appatomic.vpnhub"));
        mActivateInfo.put(InterstitialType.PREMIUM_PROMO, mRemoteConfigManager.getInterstitialKodePremiumEnabled());

        for (InterstitialType type : mActivateInfo.keySet()) {
            if (mActivateInfo.get(type)) {
                mActivated = true;
                break;
            }
        }
    }

    public void init() {
        mRemoteConfigManager = RemoteConfigManager.getInstance();
        buildDisplayOrder();
        buildActivateInfo();
    }

    public void setLastShown(int value) {
        mPreferenceManager.setLastShownInterstitialIndex(value);
    }

    @Override
    public void show(Activity activity, InterstitialPlace place) {
        if (!mActivated) {
            return;
        }

        if (isInterstitialOnScreen()) {
            return;
        }

        // The modulo below wraps the stored index: with three entries and a stored 2 the loop
        // visits 0, 1, 2, and a stored index beyond a shrunken order still lands in range. With an
        // empty order the loop never runs.
        int index = mPreferenceManager.getLastShownInterstitialIndex() + 1;

        // Walk the display order once, starting after the last shown entry
        for (int i = index; i < index + mDisplayOrderInfo.size(); i++) {
            int displayIndex = i % mDisplayOrderInfo.size();
            InterstitialType type = mDisplayOrderInfo.get(displayIndex);

            if (mActivateInfo.get(type)) {
                // The index is saved before the entry is shown, so a display that fails still
                // moves the rotation on.
                setLastShown(displayIndex);
                show(activity, type, place);
                break;
            }
        }
    }

    private void show(Activity activity, InterstitialType type, InterstitialPlace place) {
        if (KodeUserManager.isPremium(getContext())) {
            return;
        }

        if (isInterstitialOnScreen()) {
            return;
        }

        switch (type) {
            case INTERSTITIAL_AD:
                // The 300 ms delay runs the base show on the main thread. If no ad became visible
                // because the placement's ad was not loaded, the public show is called again to
                // continue the rotation past the entry just recorded, and a failed_impression
                // event with the place is logged to Firebase Analytics.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    super.show(activity, place);

                    if (!isInterstitialOnScreen()) {
                        show(activity, place);
                        Bundle bundle = new Bundle();
                        bundle.putString("place", place.toString());
                        ((KodeApplication) mContext.getApplicationContext()).getFirebaseAnalytics().logEvent("failed_impression", bundle);
                    }
                }, 300);
                break;

            case VPNHUB_PROMO:
                Intent vpnhubIntent = new Intent(activity, VpnhubActivity.class);
                activity.startActivity(vpnhubIntent);
                // Promos set the shared flag right after starting their activity; nothing in this
                // class clears it, so further shows stay blocked until setAdOnScreen(false) is
                // called.
                setAdOnScreen(true);
                break;

            case PREMIUM_PROMO:
                Intent premiumIntent = new Intent(activity, KodePremiumActivity.class);
                activity.startActivity(premiumIntent);
                setAdOnScreen(true);
                break;
        }
    }

    /**
     * The hooks are left empty: the base class already reloads ads and clears the on-screen flag.
     */
    @Override
    protected void onInterstitialLoaded() {

    }

    @Override
    protected void onInterstitialFailed(int errorCode) {

    }

    @Override
    protected void onInterstitialClosed() {

    }

}
