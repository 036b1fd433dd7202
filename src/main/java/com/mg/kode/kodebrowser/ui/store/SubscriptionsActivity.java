/*
 * Runs the premium store screen. onCreate injects dependencies, fills static text, shows a
 * fullscreen spinner and starts billing setup. onBillingInitialized then hides the spinner and
 * either puts store prices on the three plan buttons or closes the screen with a toast. Each plan
 * button starts a purchase for a fixed product id and logs an analytics event, and a finished
 * purchase marks the user premium before restarting into HomeActivity and ending the process. The
 * terms panel opens and closes with paired slide animations, and whether it is open is kept across
 * state save and restore.
 */
package com.mg.kode.kodebrowser.ui.store;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.application.KodeApplication;
import com.mg.kode.kodebrowser.data.local.PreferenceManager;
import com.mg.kode.kodebrowser.interstitialads.InterstitialAdHolder;
import com.mg.kode.kodebrowser.managers.AnalyticsManager;
import com.mg.kode.kodebrowser.managers.KodeUserManager;
import com.mg.kode.kodebrowser.ui.dialog.FullscreenSpinnerProgress;
import com.mg.kode.kodebrowser.ui.home.HomeActivity;
import com.mg.kode.kodebrowser.ui.settings.SupportUrlActivity;
import com.mg.kode.kodebrowser.utils.NetworkUtils;
import com.mg.kode.kodebrowser.utils.StringUtils;

import javax.annotation.Nullable;
import javax.inject.Inject;

public class SubscriptionsActivity extends InAppBillingActivity {

    @BindView(R.id.upgrade_to_premium)
    @Nullable
    TextView upgradeToPremiumText;
    @BindView(R.id.per_month_hint)
    @Nullable
    TextView perMonthHint;
    @BindView(R.id.start_free_week)
    @Nullable
    Button startFreeWeek;
    @BindView(R.id.month_subscription)
    @Nullable
    Button monthSubscription;
    @BindView(R.id.year_subscription)
    @Nullable
    Button yearSubscription;
    @BindView(R.id.terms_apply)
    @Nullable
    TextView termsApply;
    @BindView(R.id.main_content)
    @Nullable
    ViewGroup mainContent;
    @BindView(R.id.terms_text)
    @Nullable
    TextView termsText;
    @BindView(R.id.terms)
    @Nullable
    ViewGroup terms;
    @BindView(R.id.promo_image)
    @Nullable
    ImageView promoImage;
    /**
     * Always bound; its height is part of the distance the main content slides when the terms
     * panel opens or closes.
     */
    @BindView(R.id.close)
    ImageView closeButton;

    @Inject
    PreferenceManager preferenceManager;

    @Inject
    AnalyticsManager analyticsManager;

    /**
     * Bundle key that holds whether the terms panel was visible when state was saved.
     */
    private final String termsOfServiceVisibility = "TERMS_OF_SERVICE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection has to happen before billing starts, because onBillingInitialized and
        // onProductPurchased read preferenceManager.
        getActivityComponent().inject(this);

        setupUi();

        // Raises the shared InterstitialAdHolder flag for this activity's lifetime; onDestroy
        // lowers it again.
        InterstitialAdHolder.setAdOnScreen(true);
        // Only warns; billing setup below still runs when the service is reported unavailable.
        if (!BillingProcessor.isIabServiceAvailable(this)) {
            Toast.makeText(this, getString(R.string.in_app_billing_service_is_unavailable), Toast.LENGTH_LONG).show();
        }

        // The spinner stays up until onBillingInitialized dismisses it after the product lookups.
        showProgressAnimation();
        initBillingProcessor();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_subscriptions;
    }

    private void setupUi() {
        if (upgradeToPremiumText != null)
            upgradeToPremiumText.setText(Html.fromHtml(getString(R.string.upgrade_to_premium)));

        if (termsText != null)
            StringUtils.setTextViewHTML(termsText, getString(R.string.store_terms), link -> {
                if (link.equals("privacy_policy")) {
                    // Opens the privacy policy page in SupportUrlActivity.
                    SupportUrlActivity.startActivity(SubscriptionsActivity.this, "https://www.vendor.example/privacy-policy");
                } else if (link.equals("terms_of_use")) {
                    SupportUrlActivity.startActivity(SubscriptionsActivity.this, "https://www.vendor.example/terms");
                }
            });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        InterstitialAdHolder.setAdOnScreen(false);
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        super.onProductPurchased(productId, details);
        // Only the two monthly products reset the launch counter to 0. That starts the countdown
        // YearlySubscriptionOfferActivity.showOfferIfNeeded uses to show the yearly offer, and a
        // yearly purchase leaves the counter unchanged.
        if (productId.equals("com.app.kode.monthly.trial") || productId.equals("com.app.kode.monthly")) {
            preferenceManager.setLaunchNumberAfterSubscription(0);
        }
        KodeUserManager.setPremium(this, true);
        KodeUserManager.setCurrentSubscription(this, productId);
        // Must come last: rebirth ends the process, so nothing after it would run.
        rebirth();
    }

    @Override
    public void onBillingInitialized() {
        super.onBillingInitialized();

        SkuDetails freeWeekSkuDetails = getSubscriptionDetails("com.app.kode.monthly.trial");
        SkuDetails monthSkuDetails = getSubscriptionDetails("com.app.kode.monthly");
        SkuDetails yearSkuDetails = getSubscriptionDetails("com.app.kode.yearly");
        hideProgressAnimation();
        // Prices are shown only when all three products were found. If any lookup returned null,
        // the screen closes in the else branch.
        if (freeWeekSkuDetails != null && monthSkuDetails != null && yearSkuDetails != null) {
            if (perMonthHint != null)
                perMonthHint.setText(String.format(getString(R.string.then_amount_per_month), monthSkuDetails.priceText));
            if (startFreeWeek != null)
                startFreeWeek.setText(getString(R.string.subscribe_now));
            if (monthSubscription != null)
                monthSubscription.setText(String.format(getString(R.string.one_month_for), monthSkuDetails.priceText));
            if (yearSubscription != null)
                yearSubscription.setText(String.format(getString(R.string.one_year_for), yearSkuDetails.priceText));

            // Stores a flag in preferences so the expired-subscription screen is shown later; the
            // check itself is done in the parent class.
            if (isSubscriptionExpired()) {
                preferenceManager.setGottaShowExpiredScreen(true);
            }
        } else {
            // Both branches close the screen with a toast. The message tells an offline device
            // apart from a connected one whose store returned no products.
            if (!NetworkUtils.isNetworkConnected(getApplicationContext())) {
                Toast.makeText(this, R.string.no_internet_ads, Toast.LENGTH_SHORT).show();
                finish();
            } else {
                showFeedback();
            }
        }
    }

    private void showFeedback() {
        Toast.makeText(this, R.string.products_unavailbale, Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * A non-cancellable dialog, so only its OK button dismisses it, and that button also finishes
     * the host activity.
     */
    public static class ProductsUnavailableDialog extends DialogFragment {

        @NonNull
        @Override
        public Dialog onCreateDialog(@androidx.annotation.Nullable Bundle savedInstanceState) {
            final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(getActivity(), R.style.AppTheme_Dialog_Default)
                    .setTitle(R.string.google_account)
                    .setMessage(R.string.products_unavailbale)
                    .setCancelable(false)
                    .create();

            dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok), (dialog1, which) -> {
                dialog.dismiss();
                getActivity().finish();
            });
            return dialog;
        }
    }

    private void showProgressAnimation() {
        FullscreenSpinnerProgress.show(this, getSupportFragmentManager(), "progress_animation");
    }

    private void hideProgressAnimation() {
        FullscreenSpinnerProgress.dismiss(getSupportFragmentManager());
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Saves the flag only when the layout has a terms panel; otherwise the key is never
        // written.
        if (terms != null) {
            boolean visible = terms.getVisibility() == View.VISIBLE;
            outState.putBoolean(termsOfServiceVisibility, visible);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if (terms != null) {
            // getBoolean returns false when the key is absent. A restore with no saved flag
            // therefore runs the hide animations.
            boolean visible = savedInstanceState.getBoolean(termsOfServiceVisibility);
            showTermsOfService(visible);
        }
    }

    @Optional
    @OnClick(R.id.start_free_week)
    public void onStartFreeWeekClick() {
        startSubscription("com.app.kode.monthly.trial");
        logEvent("Offer1");
    }

    @Optional
    @OnClick(R.id.month_subscription)
    public void onStartMonthClick() {
        startSubscription("com.app.kode.monthly");
        logEvent("Offer2");
    }

    @Optional
    @OnClick(R.id.year_subscription)
    public void onStartYearClick() {
        startSubscription("com.app.kode.yearly");
        logEvent("Offer3");
    }

    @Optional
    @OnClick(R.id.terms_apply)
    public void onTermsApplyClick() {
        // Toggles the panel: a GONE terms text is shown, and any other state is hidden.
        boolean invisible = termsText.getVisibility() == View.GONE;
        showTermsOfService(invisible);
    }

    @OnClick(R.id.close)
    public void onClose() {
        // Sends a Firebase event named kode_premiumInterstitial with click=cancel before closing.
        Bundle bundle = new Bundle();
        bundle.putString("click", "cancel");
        ((KodeApplication) getApplication()).getFirebaseAnalytics().logEvent("kode_premiumInterstitial", bundle);

        finish();
    }

    private void showTermsOfService(boolean show) {
        if (show) {
            rollTermsTextIn();
            rollPromoImageOut();
        } else {
            rollTermsTexOut();
            rollPromoImageIn();
        }

        // The arrow points down while the terms are shown and up while they are hidden.
        termsApply.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, show ? R.drawable.ic_baseline_arrow_drop_down_24 : R.drawable.ic_baseline_arrow_drop_up_24, 0);
    }

    private void rollTermsTextIn() {
        // The terms text may be GONE with zero height. It is measured at the panel's exact width
        // with unbounded height to learn how tall it will be.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(terms.getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        termsText.measure(widthSpec, heightSpec);
        int height = termsText.getMeasuredHeight();
        // Starts the panel that many pixels below its place and slides it up to 0; a measured
        // height of 300 starts it 300 px lower. The text becomes visible as the animation starts.
        TranslateAnimation animate = new TranslateAnimation(
                0,
                0,
                height,
                0);
        animate.setDuration(400);
        animate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                termsText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        terms.startAnimation(animate);
    }

    private void rollTermsTexOut() {
        // Slides the panel down by the text's current height over 400 ms and sets the text to GONE
        // only when the slide ends.
        TranslateAnimation animate = new TranslateAnimation(
                0,
                0,
                0,
                termsText.getHeight());
        animate.setDuration(400);
        animate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                termsText.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        terms.startAnimation(animate);
    }

    private void rollPromoImageOut() {
        int yFrom = 0;
        // Moves the main content up by the promo image plus the close button; heights of 400 and
        // 48 give -448.
        int yTo = -(promoImage.getHeight() + closeButton.getHeight());
        TranslateAnimation animate = new TranslateAnimation(
                0,
                0,
                yFrom,
                yTo);
        animate.setDuration(400);
        animate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // A TranslateAnimation does not move the view itself. Clearing it and setting
                // translationY to the same offset keeps the content where the animation left it.
                mainContent.clearAnimation();
                mainContent.setTranslationY(yTo);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mainContent.startAnimation(animate);
    }

    private void rollPromoImageIn() {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(mainContent.getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // The promo image is measured again at the content's width, because its current height may
        // not be laid out.
        promoImage.measure(widthSpec, heightSpec);

        int yFrom = 0;
        // The animation is added on top of the existing translationY. From -448, sliding 0 to +448
        // brings the content back to 0, and the end listener then fixes translationY at 0.
        int yTo = promoImage.getMeasuredHeight() + closeButton.getHeight();
        TranslateAnimation animate = new TranslateAnimation(
                0,
                0,
                yFrom,
                yTo);
        animate.setDuration(400);

        animate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mainContent.clearAnimation();
                mainContent.setTranslationY(0);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mainContent.startAnimation(animate);
    }

    private void logEvent(String event) {
        // Passes the offer label to the AnalyticsManager subscription event.
        analyticsManager.onSubscriptionEvent(event);
    }

    private void rebirth() {
        // Starts HomeActivity from the application context. That context is not an Activity, so
        // the intent needs FLAG_ACTIVITY_NEW_TASK.
        Context context = getApplicationContext();
        Intent intent = new Intent(context, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
        // Ends the process with status 0 right after the home screen is requested; code after this
        // call never runs.
        Runtime.getRuntime().exit(0);
    }
}
