/*
 * Presents the yearly plan as a variant of the store screen. It reuses all billing and purchase
 * handling from SubscriptionsActivity, with its own layout, a best-offer hint and no launch
 * interstitial. showOfferIfNeeded is a static check meant for each launch: it counts launches
 * after a monthly purchase and opens this screen once, then turns itself off.
 */
package com.mg.kode.kodebrowser.ui.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.data.local.PreferenceManager;
import com.mg.kode.kodebrowser.managers.KodeUserManager;

public class YearlySubscriptionOfferActivity extends SubscriptionsActivity {

    /**
     * Number of counted launches after the counter reset at which the offer opens.
     */
    public static final int SHOW_THIS_OFFER_ON_FOLLOWING_LAUNCH_NUMBER = 2;

    @BindView(R.id.best_offer_hint)
    TextView bestOfferHint;

    /**
     * Private, so it does not replace the parent's setupUi. The parent's version runs inside
     * super.onCreate, then this one runs.
     */
    private void setupUi() {
        bestOfferHint.setText(Html.fromHtml(getString(R.string.best_offer)));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupUi();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yearly_offer;
    }

    @Override
    protected void showLaunchInterstitial2() {
        // do not show interstitial for this activity
    }

    /**
     * Counter values are -1 for off, and 0 or more for launches counted since a monthly purchase
     * reset it to 0. Trace: from 0 the first call stores 1; the second reaches 2, opens the offer
     * and stores -1, and every later call returns early.
     */
    public static void showOfferIfNeeded(Context context, PreferenceManager preferenceManager) {

        String oldSubscription = KodeUserManager.getCurrentSubscription(context);

        // A substring test on the stored product id; a current yearly plan ends the check without
        // touching the counter.
        if (null != oldSubscription && oldSubscription.contains("yearly")) {
            // already subbed to a better offer
            return;
        }

        int currentPause = preferenceManager.getLaunchNumberAfterSubscription();
        // pause disabled
        if (currentPause == -1) {
            return;
        }

        currentPause++;

        if (currentPause < SHOW_THIS_OFFER_ON_FOLLOWING_LAUNCH_NUMBER) {
            preferenceManager.setLaunchNumberAfterSubscription(currentPause);
        } else {
            // need to show the offer
            context.startActivity(new Intent(context, YearlySubscriptionOfferActivity.class));
            // disable future offers
            preferenceManager.setLaunchNumberAfterSubscription(-1);
        }
    }
}
