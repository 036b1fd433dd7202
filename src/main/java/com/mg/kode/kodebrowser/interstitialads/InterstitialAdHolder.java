/*
 * Keeps one interstitial ad for each of three placements, loading each as soon as it is created
 * and again after it is closed. The three create methods share one pattern: the factory builds the
 * ad with a listener that forwards load, failure and close events to the abstract hooks a subclass
 * implements. A single static flag, shared by every instance, records whether an interstitial is
 * on screen; show sets it and each close callback clears it. Every ad request carries the consent
 * status as an extra.
 */
package com.mg.kode.kodebrowser.interstitialads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import timber.log.Timber;

public abstract class InterstitialAdHolder {

    /**
     * Static so that all holders and callers see one on-screen state; set by show and cleared in
     * each listener's onAdClosed.
     */
    private static boolean sInterstitialOnScreen = false;

    public enum InterstitialPlace {
        LAUNCH,
        DOWNLOAD,
        OPEN_FILE
    }

    private static final String TEST_AD_UNIT_ID = "ca-app-pub-3940256099942544/1033173712";

    private PublisherInterstitialAd mLaunchInterstitialAd;
    private PublisherInterstitialAd mDownloadInterstitialAd;
    private PublisherInterstitialAd mOpenFileInterstitialAd;

    private Context mContext;
    private ConsentStatus mConsentStatus;
    private InterstitialAdFactory mFactory;

    public InterstitialAdHolder(@NonNull Context context,
                                @NonNull ConsentStatus consentStatus,
                                @NonNull InterstitialAdFactory factory) {
        // The fields must be assigned before the create calls, since those use mFactory and their
        // loadAd builds a request from mConsentStatus.
        mContext = context;
        mConsentStatus = consentStatus;
        mFactory = factory;
        createLaunchInterstitialAd();
        createDownloadInterstitialAd();
        createOpenFileInterstitialAd();
    }

    private void createDownloadInterstitialAd() {
        // On close the same ad object is loaded again, so the placement has a fresh ad ready for
        // its next show; a failed load is not retried here and is only passed to
        // onInterstitialFailed and logged.
        mDownloadInterstitialAd = mFactory.create(mContext, getAdUnitId(InterstitialPlace.DOWNLOAD), new AdListener() {
            @Override
            public void onAdClosed() {
                onInterstitialClosed();
                setAdOnScreen(false);
                loadAd(mDownloadInterstitialAd);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                onInterstitialFailed(errorCode);
                Timber.d(getErrorMessage(errorCode));
            }

            @Override
            public void onAdLoaded() {
                InterstitialAdHolder.this.onInterstitialLoaded();
            }
        });

        loadAd(mDownloadInterstitialAd);
    }

    /**
     * Same lifecycle as the download ad, bound to the LAUNCH ad unit.
     */
    private void createLaunchInterstitialAd() {
        mLaunchInterstitialAd = mFactory.create(mContext, getAdUnitId(InterstitialPlace.LAUNCH), new AdListener() {
            @Override
            public void onAdClosed() {
                onInterstitialClosed();
                setAdOnScreen(false);
                loadAd(mLaunchInterstitialAd);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                onInterstitialFailed(errorCode);
                Timber.d(getErrorMessage(errorCode));
            }

            @Override
            public void onAdLoaded() {
                InterstitialAdHolder.this.onInterstitialLoaded();
            }
        });

        loadAd(mLaunchInterstitialAd);
    }

    private void createOpenFileInterstitialAd() {
        mOpenFileInterstitialAd = mFactory.create(mContext, getAdUnitId(InterstitialPlace.OPEN_FILE), new AdListener() {
            @Override
            public void onAdClosed() {
                onInterstitialClosed();
                setAdOnScreen(false);
                loadAd(mOpenFileInterstitialAd);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                onInterstitialFailed(errorCode);
                Timber.d(getErrorMessage(errorCode));
            }

            @Override
            public void onAdLoaded() {
                InterstitialAdHolder.this.onInterstitialLoaded();
            }
        });

        loadAd(mOpenFileInterstitialAd);
    }

    protected abstract void onInterstitialLoaded();

    protected abstract void onInterstitialFailed(int errorCode);

    protected abstract void onInterstitialClosed();

    static boolean isInterstitialOnScreen() {
        return sInterstitialOnScreen;
    }

    /**
     * DOWNLOAD and OPEN_FILE each have their own ad unit; LAUNCH, and any place added later
     * without its own case, falls to the default.
     */
    private String getAdUnitId(InterstitialPlace place) {
        String adUnitId;

        switch (place) {
            case DOWNLOAD:
                adUnitId = "ca-app-pub-0000000000000000/0000000001";
                break;
            case OPEN_FILE:
                adUnitId = "ca-app-pub-0000000000000000/0000000002";
                break;
            default:
                adUnitId = "ca-app-pub-0000000000000000/0000000003";
        }

        return adUnitId;
    }

    private PublisherAdRequest makeAdRequest() {
        Bundle extras = new Bundle();
        // The "npa" extra is the ordinal of the consent status as a string, so its value follows
        // the declaration order of ConsentStatus rather than its name.
        extras.putString("npa", String.valueOf(mConsentStatus.ordinal()));
        return new PublisherAdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
    }

    public static void setAdOnScreen(boolean adOnScreen) {
        sInterstitialOnScreen = adOnScreen;
    }

    protected Context getContext() {
        return mContext;
    }

    /**
     * Skips a null ad and one already loading, so repeated calls during a load do not stack
     * requests.
     */
    public void loadAd(PublisherInterstitialAd ad) {
        if (ad != null && !ad.isLoading()) {
            ad.loadAd(makeAdRequest());
        }
    }

    /**
     * The ad starts as the launch ad and the switch replaces it only for DOWNLOAD and OPEN_FILE. A
     * loaded ad is shown and the flag set at once, without waiting for an open callback; an ad
     * that is neither loaded nor loading is asked to load, so this call shows nothing and a later
     * one may.
     */
    public synchronized void show(Activity activity, InterstitialPlace place) {
        PublisherInterstitialAd ad = mLaunchInterstitialAd;
        switch (place) {
            case DOWNLOAD:
                ad = mDownloadInterstitialAd;
                break;
            case OPEN_FILE:
                ad = mOpenFileInterstitialAd;
                break;
        }
        if (ad.isLoaded()) {
            ad.show();
            setAdOnScreen(true);
        } else if (!ad.isLoading()) {
            loadAd(ad);
        }
    }

    /**
     * Maps the SDK's four request error codes to readable text for the debug log; any other code
     * gets the generic message.
     */
    private String getErrorMessage(int errorCode) {
        String error;
        switch (errorCode) {
            case PublisherAdRequest.ERROR_CODE_INTERNAL_ERROR:
                error = "Something happened internally; for instance, an invalid response was received from the ad server.";
                break;
            case PublisherAdRequest.ERROR_CODE_INVALID_REQUEST:
                error = "The ad request was invalid; for instance, the ad unit ID was incorrect.";
                break;
            case PublisherAdRequest.ERROR_CODE_NETWORK_ERROR:
                error = "The ad request was unsuccessful due to network connectivity.";
                break;
            case PublisherAdRequest.ERROR_CODE_NO_FILL:
                error = "The ad request was successful, but no ad was returned due to lack of ad inventory.";
                break;
            default:
                error = "Couldn't load ad.";
                break;
        }
        return error;
    }

}
