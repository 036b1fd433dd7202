/*
 * Full-screen promotion screen with two buttons: install opens a store link and closes the screen,
 * and not interested acts like back. While the screen exists it marks an ad as on screen in
 * InterstitialAdHolder, setting the flag in onCreate and clearing it in onDestroy. It also logs a
 * kode_presented analytics event, with the screen name, when it is created.
 */
package com.mg.kode.kodebrowser.ui.home.quick_launch;

import android.os.Bundle;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.application.KodeApplication;
import com.mg.kode.kodebrowser.interstitialads.InterstitialAdHolder;
import com.mg.kode.kodebrowser.ui.base.BaseActivity;
import com.mg.kode.kodebrowser.utils.FileUtils;

public class VpnhubActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_onboarding_vpnhub;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        InterstitialAdHolder.setAdOnScreen(true);
        trackAnalyticsEvent();
    }

    private void trackAnalyticsEvent() {
        Bundle bundle = new Bundle();
        // The screen name is the only parameter sent with the event.
        bundle.putString("screen", "vpn interstitial");
        ((KodeApplication) getApplication()).getFirebaseAnalytics().logEvent("kode_presented", bundle);
    }

    @Override
    protected void onDestroy() {
        InterstitialAdHolder.setAdOnScreen(false);
        super.onDestroy();
    }

    @Override
    protected void showLaunchInterstitial2() {
        // Intentionally empty: this screen shows no launch interstitial.
    }

    @OnClick(R.id.tv_install_now)
    void onInstallNow() {
        FileUtils.openLinksIntent(this, "https://play.google.com/store/apps/details?id=com.appatomic.vpnhub&referrer=utm_source%3DKode-Android%26utm_medium%3DVPN_Icon");
        // finish() takes this screen off the back stack, so coming back from the store does not
        // show it again.
        finish();
    }

    @OnClick(R.id.tv_not_interested_vpnhub)
    void onNotInterestedClick() {
        onBackPressed();
    }
}
