/*
 * Lets the user toggle data-collection consent and then continue to onboarding. The switch writes
 * the consent preference on every change. Save and Continue reads it back and, only when it is
 * true, turns on Firebase Analytics collection, starts Metro and passes consent to GDPRUtils. It
 * then opens OnboardingActivity, marks the consent screen as shown and finishes. The toolbar must
 * be set as the action bar before getSupportActionBar is used.
 */
package com.mg.kode.kodebrowser.ui.onboarding;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.application.KodeApplication;
import com.mg.kode.kodebrowser.managers.AnalyticsManager;
import com.mg.kode.kodebrowser.ui.base.BaseActivity;
import com.mg.kode.kodebrowser.utils.GDPRUtils;
import com.lanmelix.Metro;

import javax.inject.Inject;

public class GdprKodeActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.sc_allow_data_collection)
    SwitchCompat allowDataCollection;

    @Inject
    AnalyticsManager analyticsManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_on_boarding_kode;
    }

    @Override
    protected void showLaunchInterstitial2() {

    }

    private void initFirebase() {
        FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(true);
    }

    /**
     * Unlike GdprActivity.initMetro, this checks only whether Metro is running; its one caller has
     * already checked consent.
     */
    private void initMetro() {
        if (!Metro.isRunning(this)) {
            Metro.start(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getActivityComponent().inject(this);

        ButterKnife.bind(this);
        toolbar.setTitle(R.string.back);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // The switch starts from the stored value, false when the key is unset. The listener is
        // attached after setChecked, so setting the initial state writes nothing back and fires no
        // analytics event.
        SharedPreferences applicationPreferences = ((KodeApplication) getApplication()).getApplicationComponent().getApplicationPreferences();
        allowDataCollection.setChecked(applicationPreferences.getBoolean(getString(R.string.preference_key_allow_data_collection), false));
        allowDataCollection.setOnCheckedChangeListener((buttonView, isChecked) -> {
            applicationPreferences.edit().putBoolean(getString(R.string.preference_key_allow_data_collection), isChecked).apply();
            analyticsManager.onGdprOnOffClick();
        });
    }

    /**
     * The toolbar's up arrow finishes this screen. The switch has already saved every change, so
     * nothing else needs saving here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.tv_save_and_continue)
    void onSaveAndContinueClick() {
        SharedPreferences applicationPreferences = ((KodeApplication) getApplication()).getApplicationComponent().getApplicationPreferences();

        // When consent is off, nothing is started and GDPRUtils is not called. Inside this branch
        // the second read of the same key is true.
        if (applicationPreferences.getBoolean(getString(R.string.preference_key_allow_data_collection), false)) {
            initFirebase();
            initMetro();

            GDPRUtils.setLimitedDataUsages(this, applicationPreferences.getBoolean(getString(R.string.preference_key_allow_data_collection), false));
        }

        Intent intent = OnboardingActivity.getIntent(this);
        startActivity(intent);

        // The shown flag is written whether consent is on or off, after onboarding has been
        // started.
        applicationPreferences.edit().putBoolean(getString(R.string.preference_key_is_gdpr_shown), true).apply();
        finish();
    }
}
