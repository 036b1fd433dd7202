/*
 * Connects to the in-app billing library, checks owned products and subscriptions, and stores the
 * resulting premium flag through KodeUserManager. onStartJob only creates the BillingProcessor and
 * returns true, which tells the scheduler the work is still running; the check itself happens in
 * the onBillingInitialized callback. onStopJob releases the processor when one exists.
 */
package com.mg.kode.kodebrowser.service;

import android.app.job.JobParameters;
import android.app.job.JobService;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.mg.kode.kodebrowser.managers.KodeUserManager;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class InAppPurchaseService extends JobService implements BillingProcessor.IBillingHandler {
    public static final int JOB_ID = 134;
    private BillingProcessor billingProcessor;

    protected void initBillingProcessor() {
        billingProcessor =
                new BillingProcessor(
                        this,
                        "YOUR_GOOGLE_PLAY_LICENSE_KEY",
                        this);
    }

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        initBillingProcessor();
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        if (billingProcessor != null) {
            billingProcessor.release();
        }
        return true;
    }

    @Override
    public void onProductPurchased(@NonNull String productId, @Nullable TransactionDetails details) {

    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    public void onBillingError(int errorCode, @Nullable Throwable error) {

    }

    /**
     * Refreshes owned purchases from the store first. A one-time product counts only if its id is
     * in premiumProductIds and isPurchased is true; failing that, any active subscription,
     * whatever its id, makes the user premium. The flag is written in every case, so no match sets
     * premium to false.
     */
    @Override
    public void onBillingInitialized() {
        Timber.d("Billing is ready.");
        billingProcessor.loadOwnedPurchasesFromGoogle();
        List<String> allOwnedProductIDs = billingProcessor.listOwnedProducts();
        boolean isPremium = false;
        Timber.d("Owned products count: %d", allOwnedProductIDs.size());
        List<String> allOwnedSubscriptionIDs = billingProcessor.listOwnedSubscriptions();
        Timber.d("Owned subscriptions count: %d", allOwnedSubscriptionIDs.size());

        List<String> premiumProductIds = new ArrayList<String>() {{
            add("com.app.downloaderandprivatebrowser.discountpremium");
            add("com.app.downloaderandprivatebrowser_kode.premium");
            add("com.app.downloaderandprivatebrowser.premium");
        }};
        for (String orderProductId : allOwnedProductIDs) {
            // indexOf returns -1 for an id outside the premium list, so that product is skipped.
            if (premiumProductIds.indexOf(orderProductId) == -1) continue;
            boolean purchased = billingProcessor.isPurchased(orderProductId);
            Timber.d("Product ID: %s; purchased: %b", orderProductId, purchased);
            if (purchased) {
                isPremium = true;
                break;
            }
        }

        if (!isPremium)
            for (String orderProductId : allOwnedSubscriptionIDs) {
                boolean subscriptionPurchased = billingProcessor.isSubscribed(orderProductId);
                Timber.d("Product ID: %s; subscribed: %b", orderProductId, subscriptionPurchased);
                if (subscriptionPurchased) {
                    isPremium = true;
                    break;
                }
            }

        KodeUserManager.setPremium(getApplicationContext(), isPremium);
    }
}
