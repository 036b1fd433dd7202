package com.mg.kode.kodebrowser.interstitialads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

/**
 * Builds one interstitial ad for an ad unit, reporting to the given listener.
 */
public class InterstitialAdFactory {
    public PublisherInterstitialAd create(Context context, String adUnitId, AdListener listener) {
        PublisherInterstitialAd ad = new PublisherInterstitialAd(context);
        ad.setAdUnitId(adUnitId);
        ad.setAdListener(listener);
        return ad;
    }
}
