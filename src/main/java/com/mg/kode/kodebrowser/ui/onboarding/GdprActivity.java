/*
 * Shows the consent screen during onboarding and sends the user on. Accepting stores both the
 * shown flag and consent, turns on Firebase Analytics collection, starts Metro, logs the choice,
 * then opens onboarding or home and finishes. The settings link opens GdprKodeActivity, where
 * consent can be toggled. onCreate must inject fields before setCcpaTitleIfNeeded reads
 * preferenceManager.
 */
package com.mg.kode.kodebrowser.ui.onboarding;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.application.KodeApplication;
import com.mg.kode.kodebrowser.data.local.PreferenceManager;
import com.mg.kode.kodebrowser.managers.AnalyticsManager;
import com.mg.kode.kodebrowser.ui.base.BaseActivity;
import com.mg.kode.kodebrowser.ui.home.HomeActivity;
import com.mg.kode.kodebrowser.utils.GDPRUtils;
import com.lanmelix.Metro;

import javax.inject.Inject;

public class GdprActivity extends BaseActivity {

    @Inject
    PreferenceManager preferenceManager;

    @Inject
    AnalyticsManager analyticsManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_on_boarding_gdpr;
    }

    private void initFirebase() {
        FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(true);
    }

    /**
     * Starts Metro only when it is not already running and stored consent is true; a missing
     * consent key counts as false.
     */
    private void initMetro() {
        SharedPreferences applicationPreferences = ((KodeApplication) getApplication()).getApplicationComponent().getApplicationPreferences();
        if (!Metro.isRunning(getApplicationContext()) && applicationPreferences.getBoolean(getString(R.string.preference_key_allow_data_collection), false)) {
            Metro.start(getApplicationContext());
        }
    }

    private void initVariousSdk() {
        initFirebase();
        initMetro();
    }

    /**
     * Replaces the header text for CCPA users only; everyone else sees the layout's default text.
     */
    private void setCcpaTitleIfNeeded() {

        if (!preferenceManager.isCcpaUser()) {
            return;
        }

        TextView tvGdpr = findViewById(R.id.tv_gdpr);
        tvGdpr.setText(R.string.ccpa_titile);

    }

    /**
     * Empty override, so a launch-interstitial call does nothing on this screen.
     */
    @Override
    protected void showLaunchInterstitial2() {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        getActivityComponent().inject(this);
        setCcpaTitleIfNeeded();
    }

    @OnClick(R.id.tv_manage_data_settings)
    void onManageDataSettingsClick() {
        Intent intent = new Intent(GdprActivity.this, GdprKodeActivity.class);
        startActivity(intent);
        analyticsManager.onGdprSettingsClick();
    }

    @OnClick(R.id.tv_accept_and_continue)
    void onAcceptAndContinueClick() {
        SharedPreferences applicationPreferences = ((KodeApplication) getApplication()).getApplicationComponent().getApplicationPreferences();
        // Both flags are written before initVariousSdk runs, because initMetro checks the consent
        // key. apply() updates the in-memory preferences at once, so the reads below already see
        // true.
        applicationPreferences.edit().putBoolean(getString(R.string.preference_key_is_gdpr_shown), true).apply();
        applicationPreferences.edit().putBoolean(getString(R.string.preference_key_allow_data_collection), true).apply();
        initVariousSdk();

        // Consent is read back from preferences rather than assumed. After the write above it is
        // true, so GDPRUtils receives consent and the event is logged with selected set to "true".
        boolean allowDataCollection = applicationPreferences.getBoolean(getString(R.string.preference_key_allow_data_collection), false);
        GDPRUtils.setLimitedDataUsages(this, allowDataCollection);
        if (allowDataCollection) {
            Bundle bundle = new Bundle();
            bundle.putString("selected", "true");
            ((KodeApplication) getApplication()).getFirebaseAnalytics().logEvent("kode_screen_GDPR", bundle);
        }

        analyticsManager.onGdprAcceptAndContinueClick();

        // First-time users go to onboarding; if onboarding was already shown, they go straight to
        // home. Either way, finish() removes this screen so Back does not return to it.
        if (!applicationPreferences.getBoolean(getString(R.string.preference_key_is_onboarding_shown), false)) {
            Intent intent = OnboardingActivity.getIntent(GdprActivity.this);
            startActivity(intent);
        } else {
            Intent intent = HomeActivity.getIntent(GdprActivity.this);
            startActivity(intent);
        }
        finish();
    }

    @OnClick(R.id.tv_privacy_policy)
    void onPrivacyClicked() {
        openUrl("https://www.app-vendor.example/privacy-policy");
    }
}
