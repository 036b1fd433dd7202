/*
 * Forwards named analytics events to the FirebaseAnalytics instance obtained from KodeApplication
 * at construction, copying each map entry into a Bundle as a string value.
 */
package com.mg.kode.kodebrowser.managers;

import android.app.Application;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.mg.kode.kodebrowser.application.KodeApplication;

import java.util.Map;

import javax.inject.Inject;

public class FirebaseLogger implements IFirebaseLogger {

    private FirebaseAnalytics firebaseAnalytics;

    @Inject
    public FirebaseLogger(Application application) {
        // The cast requires the injected Application to be a KodeApplication; any other type
        // throws ClassCastException here.
        firebaseAnalytics = ((KodeApplication) application).getFirebaseAnalytics();
    }

    @Override
    public void logEvent(String event, Map<String, String> params) {
        Bundle bundle = new Bundle();
        for (String key : params.keySet()) {
            String value = params.get(key);
            bundle.putString(key, value);
        }
        firebaseAnalytics.logEvent(event, bundle);
    }
}
