// Stands in for Google's consent SDK ConsentStatus (com.google.android.ads.consent, not served).
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN, NON_PERSONALIZED, PERSONALIZED
}
