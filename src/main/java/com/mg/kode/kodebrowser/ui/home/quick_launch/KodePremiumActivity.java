/*
 * Shows the premium onboarding fragment as a full-screen activity and logs a "kode_presented"
 * analytics event when it is created. On destroy it sets InterstitialAdHolder's ad-on-screen flag
 * to false. When a restored purchase history reports an in-app purchase, it opens the home screen
 * and finishes itself.
 */
package com.mg.kode.kodebrowser.ui.home.quick_launch;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.mg.kode.kodebrowser.application.KodeApplication;
import com.mg.kode.kodebrowser.interstitialads.InterstitialAdHolder;
import com.mg.kode.kodebrowser.ui.base.BaseActivity;
import com.mg.kode.kodebrowser.ui.home.HomeActivity;
import com.mg.kode.kodebrowser.ui.onboarding.KodePremiumOnboardingFragment;
import com.mg.kode.kodebrowser.ui.store.InAppBillingActivity;

import timber.log.Timber;

public class KodePremiumActivity extends BaseActivity implements InAppBillingActivity.InAppPurchaseCallback {

    private void trackAnalyticsEvent() {
        Bundle bundle = new Bundle();
        // Event parameter that names this screen for the analytics event logged below.
        bundle.putString("screen", "premium interstitial");
        ((KodeApplication) getApplication()).getFirebaseAnalytics().logEvent("kode_presented", bundle);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment replaces android.R.id.content, the platform's root content container, so it
        // fills the whole window.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(android.R.id.content, KodePremiumOnboardingFragment.newInstance())
                .commit();
        trackAnalyticsEvent();
    }

    @Override
    protected void onDestroy() {
        // Clears the flag before super.onDestroy runs, every time this activity is destroyed.
        InterstitialAdHolder.setAdOnScreen(false);
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        // Returns 0; the screen's content comes from the fragment that onCreate adds.
        return 0;
    }

    @Override
    protected void showLaunchInterstitial2() {

    }

    @Override
    public void onPurchaseHistoryRestored(boolean hasInApp) {
        // Only a positive result acts. Otherwise the premium screen stays open.
        if (hasInApp){
            Timber.e("[ ===== BILLING ==== ] onPurchaseHistoryRestored() called with: hasInApp = [" + hasInApp + "]" + "kode premium activity");
            Intent intent = HomeActivity.getIntent(this);
            // The home intent is started with FLAG_ACTIVITY_NEW_TASK, and finish() then removes
            // this screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }
    }
}
