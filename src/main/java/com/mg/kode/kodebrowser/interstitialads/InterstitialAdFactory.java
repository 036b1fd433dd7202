package com.mg.kode.kodebrowser.interstitialads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

/**
 * Builds the Ad Manager interstitials that InterstitialAdHolder loads and shows.
 */
public class InterstitialAdFactory {

    public PublisherInterstitialAd create(Context context, String adUnitId, AdListener listener) {
        PublisherInterstitialAd interstitialAd = new PublisherInterstitialAd(context);
        interstitialAd.setAdUnitId(adUnitId);
        interstitialAd.setAdListener(listener);
        return interstitialAd;
    }
}
