/*
 * An abstract activity base that adds in-app billing to its subclasses and keeps the stored
 * premium flag in line with what the billing service reports. A subclass calls
 * initBillingProcessor, and the library then calls back into onBillingInitialized,
 * onPurchaseHistoryRestored, onProductPurchased and onBillingError through the handler interface
 * this class implements. The billingProcessor field is shared by every method, so
 * getSubscriptionDetails, startPurchase and startSubscription need initBillingProcessor to have
 * run first, while onActivityResult and onDestroy check for null. The premium state itself is read
 * and written through KodeUserManager, and subscriptionExpired records a change from premium to
 * not premium.
 */
package com.mg.kode.kodebrowser.ui.store;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.appsflyer.AppsFlyerLib;
import com.mg.kode.kodebrowser.application.KodeApplication;
import com.mg.kode.kodebrowser.managers.KodeUserManager;
import com.mg.kode.kodebrowser.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public abstract class InAppBillingActivity extends BaseActivity implements BillingProcessor.IBillingHandler {

    /**
     * The same key is given both to the BillingProcessor and to the purchase validation in
     * onProductPurchased; the three product ids and three subscription ids below make up the lists
     * that owned items are matched against.
     */
    public static final String GOOGLE_LICENSE_KEY = "YOUR_GOOGLE_PLAY_LICENSE_KEY";
    public static final String productID01 = "com.app.downloaderandprivatebrowser.discountpremium";
    public static final String productID02 = "com.app.downloaderandprivatebrowser_kode.premium";
    public static final String productID03 = "com.app.downloaderandprivatebrowser.premium";
    public static final String subscriptionID01 = "com.app.kode.monthly.trial";
    public static final String subscriptionID02 = "com.app.kode.monthly";
    public static final String subscriptionID03 = "com.app.kode.yearly";
    /**
     * Only ever set to true in this class, so once onPurchaseHistoryRestored finds an owned item
     * it stays true for this instance.
     */
    boolean hasOwnedPurchase = false;
    private BillingProcessor billingProcessor;
    private InAppPurchaseCallback inAppPurchaseCallback;
    /**
     * Stays false until onBillingInitialized has run.
     */
    private boolean subscriptionExpired = false;

    /**
     * Told the result at the end of onPurchaseHistoryRestored, and only when a callback has been
     * set.
     */
    public interface InAppPurchaseCallback {
        void onPurchaseHistoryRestored(boolean hasOwnedPurchase);
    }

    @Override
    protected void showLaunchInterstitial2() {
        // Intentionally empty.
    }

    protected BillingProcessor getBillingProcessor() {
        return billingProcessor;
    }

    /**
     * Also used for one-time product ids in onProductPurchased to get price and currency.
     */
    protected SkuDetails getSubscriptionDetails(String subscriptionName) {
        return billingProcessor.getSubscriptionListingDetails(subscriptionName);
    }

    protected boolean isSubscriptionExpired() {
        return subscriptionExpired;
    }

    /**
     * This activity is passed both as the context and as the handler that receives the billing
     * callbacks.
     */
    protected void initBillingProcessor() {
        Timber.d("Start billing processor");
        billingProcessor = new BillingProcessor(this, GOOGLE_LICENSE_KEY, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing library gets the first chance at the result; the superclass sees it only if
        // the library does not consume it or billing was never started.
        if (!(billingProcessor != null && billingProcessor.handleActivityResult(requestCode, resultCode, data)))
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        // Errors are only logged; a null throwable is logged as "empty".
        Timber.e("Billing error detected : (Error code : " + errorCode + ") - (Message : " + (error != null ? error.getMessage() : "empty") + ")");
    }

    @Override
    public void onBillingInitialized() {
        Timber.d("Billing is ready.");
        // Refreshes owned purchases before the lists below are read, so they reflect the service
        // and not only the local cache.
        billingProcessor.loadOwnedPurchasesFromGoogle();
        // Read before setPremium overwrites it below, because subscriptionExpired needs the old
        // value.
        boolean isPremiumPreviouslyPurchased = KodeUserManager.isPremium(getApplicationContext());
        boolean isPremiumCurrentlyPurchased = false;
        List<String> listOwnedProducts = billingProcessor.listOwnedProducts();
        Timber.d("Owned products count: %d", listOwnedProducts.size());
        List<String> listOwnedSubscriptions = billingProcessor.listOwnedSubscriptions();
        Timber.d("Owned subscriptions count: %d", listOwnedSubscriptions.size());
        final List<String> listSkusIds = new ArrayList<String>() {{
            add(productID01);
            add(productID02);
            add(productID03);
        }};
        // Only owned products found in the three-item list count, and the first purchased one is
        // enough.
        for (String skuId : listOwnedProducts) {
            if (listSkusIds.indexOf(skuId) != -1) {
                boolean isPurchased = billingProcessor.isPurchased(skuId);
                Timber.d("Product ID: %s; purchased: %b", skuId, isPurchased);
                if (isPurchased) {
                    isPremiumCurrentlyPurchased = true;
                    break;
                }
            }
        }
        if (!isPremiumCurrentlyPurchased) {
            // Unlike the product loop, owned subscriptions are not filtered by id; any active one
            // grants premium.
            for (String skuId : listOwnedSubscriptions) {
                boolean isSubscribed = billingProcessor.isSubscribed(skuId);
                Timber.d("Product ID: %s; subscribed: %b", skuId, isSubscribed);
                if (isSubscribed) {
                    isPremiumCurrentlyPurchased = true;
                    break;
                }
            }
        }
        // For example, stored premium true and nothing currently purchased gives true; stored
        // premium false gives false whatever is found.
        subscriptionExpired = isPremiumPreviouslyPurchased && !isPremiumCurrentlyPurchased;
        KodeUserManager.setPremium(getApplicationContext(), isPremiumCurrentlyPurchased);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when initBillingProcessor was never called.
        if (billingProcessor != null)
            billingProcessor.release();
    }

    @Override
    public void onProductPurchased(@NonNull final String productId, TransactionDetails details) {
        final SkuDetails skuDetails = getSubscriptionDetails(productId);

        Map<String, String> eventValue = new HashMap<String, String>() {{
            put("af_param_1", "purchasing_from");
            put("af_param_2", skuDetails.productId);

        }};
        // The price is divided with integer division, so a priceLong of 4,990,000 becomes "4".
        AppsFlyerLib.getInstance().validateAndTrackInAppPurchase(getApplicationContext(), GOOGLE_LICENSE_KEY, details.purchaseInfo.signature, details.purchaseInfo.responseData,
                Long.toString(skuDetails.priceLong / 1000000), skuDetails.currency, eventValue);
    }

    @Override
    public void onPurchaseHistoryRestored() {
        // Each ends up holding the last matching id in list order, or null if none matched.
        String subscription = null;
        String product = null;
        final List<String> listSkusIds = new ArrayList<>();
        listSkusIds.add(subscriptionID01);
        listSkusIds.add(subscriptionID02);
        listSkusIds.add(subscriptionID03);
        for (String item : billingProcessor.listOwnedSubscriptions()) {
            if (listSkusIds.contains(item)) {
                hasOwnedPurchase = true;
                subscription = item;
            }
        }
        List<String> listSkusIds2 = new ArrayList<>();
        listSkusIds2.add(productID01);
        listSkusIds2.add(productID02);
        listSkusIds2.add(productID03);
        for (String item : billingProcessor.listOwnedProducts()) {
            if (listSkusIds2.contains(item)) {
                hasOwnedPurchase = true;
                product = item;
            }
        }
        // Writes only when the stored flag differs, so for a user who is already premium the
        // stored subscription and product are left unchanged.
        if (hasOwnedPurchase && !KodeUserManager.isPremium(this)) {
            KodeUserManager.setPremium(this, true);
            KodeUserManager.setCurrentSubscription(this, subscription);
            KodeUserManager.setCurrentProduct(this, product);
        } else if (!hasOwnedPurchase && KodeUserManager.isPremium(this)) {
            KodeUserManager.setPremium(this, false);
        }

        if (inAppPurchaseCallback != null) {
            Timber.d("onPurchaseHistoryRestored() called: %b", hasOwnedPurchase);
            inAppPurchaseCallback.onPurchaseHistoryRestored(hasOwnedPurchase);
        }
    }

    /**
     * Logs an analytics event first, then starts the purchase flow; billingProcessor must already
     * be initialized.
     */
    public void startPurchase(String productID) {
        Bundle prembundl = new Bundle();
        prembundl.putString("click", "startDownload purchase");
        ((KodeApplication)getApplication()).getFirebaseAnalytics().logEvent("kode_premiumInterstitial", prembundl);
        billingProcessor.purchase(this, productID);
    }

    /**
     * Same as startPurchase, but opens the subscription flow for the given id.
     */
    public void startSubscription(String subscriptionID) {
        Bundle prembundl = new Bundle();
        prembundl.putString("click", "startDownload subscription");
        ((KodeApplication)getApplication()).getFirebaseAnalytics().logEvent("kode_premiumInterstitial", prembundl);
        billingProcessor.subscribe(this, subscriptionID);
    }
}
