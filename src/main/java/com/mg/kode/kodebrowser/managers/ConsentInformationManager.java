/*
 * Puts the consent library's ConsentInformation behind a process-wide instance. One call refreshes
 * the consent status and reports the outcome to an app-side listener. Another asks whether the
 * request location is in the EEA or unknown.
 */
package com.mg.kode.kodebrowser.managers;

import android.content.Context;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

/** Asks the consent service where the user is, for the GDPR screen and the data-collection switch. */
public class ConsentInformationManager {

    private static ConsentInformationManager instance;

    public interface ConsentInfoUpdateListener {

        void onConsentInfoUpdated();

        void onFailedToUpdateConsentInfo(String errorDescription);
    }

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static ConsentInformationManager getInstance() {
        if (instance == null) {
            instance = new ConsentInformationManager();
        }
        return instance;
    }

    public void requestConsentInfoUpdate(Context context, ConsentInfoUpdateListener listener) {
        // The ConsentStatus the library reports is not passed on: the app listener only learns
        // that the update finished, or that it failed and why.
        ConsentInformation.getInstance(context).requestConsentInfoUpdate(new String[0],
                new com.google.ads.consent.ConsentInfoUpdateListener() {
                    @Override
                    public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                        listener.onConsentInfoUpdated();
                    }

                    @Override
                    public void onFailedToUpdateConsentInfo(String reason) {
                        listener.onFailedToUpdateConsentInfo(reason);
                    }
                });
    }

    public boolean isRequestLocationInEeaOrUnknown(Context context) {
        return ConsentInformation.getInstance(context).isRequestLocationInEeaOrUnknown();
    }
}
