// Stands in for Taboola's MediationEventListener (not served).
package com.taboola.android.listeners;

public interface MediationEventListener {
    void onAdLoaded();

    void onAdOpened();

    void onAdFailedToLoad(String reason);

    void onAdClosed();

    void onAdClicked();

    void onAdLeftApplication();
}
