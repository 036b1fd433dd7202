/*
 * A screen shown when a subscription has run out. It offers to renew, which opens
 * SubscriptionsActivity, or to close or carry on with ads, which simply finish. Opening the screen
 * clears the preference that asks for it to be shown.
 */
package com.mg.kode.kodebrowser.ui.store;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import butterknife.OnClick;

import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.data.local.PreferenceManager;
import com.mg.kode.kodebrowser.ui.base.BaseActivity;

import javax.inject.Inject;

public class SubscriptionExpiredActivity extends BaseActivity {

    @Inject
    PreferenceManager preferenceManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_subscription_expired;
    }

    @Override
    protected void showLaunchInterstitial2() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before preferenceManager is used on the next line.
        getActivityComponent().inject(this);
        // Clearing the flag here means the screen is not requested again once it has been shown.
        preferenceManager.setGottaShowExpiredScreen(false);
    }

    @OnClick(R.id.close)
    public void onCloseClick() {
        finish();
    }

    @OnClick(R.id.renew_now)
    public void onRenewNowClick() {
        startActivity(new Intent(this, SubscriptionsActivity.class));
        finish();
    }

    @OnClick(R.id.continue_with_ads)
    public void onContinueWithAdsClick() {
        finish();
    }

}
