/*
 * Splash screen that prepares app state before the app moves on. onCreate builds its own
 * dependency component, runs a one-time pin code reset, schedules a job, may close all tabs,
 * configures and attaches the presenter and starts billing. It then either loads initial data when
 * online or asks the presenter to launch after a delay, and runs a forced update check that can
 * replace this screen. When loading completes, onLoadComplete reads any deep link, stores it for
 * opening at startup, and finishes.
 */
package com.mg.kode.kodebrowser.ui.launch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.application.KodeApplication;
import com.mg.kode.kodebrowser.data.local.PreferenceManager;
import com.mg.kode.kodebrowser.di.components.DaggerActivityComponent;
import com.mg.kode.kodebrowser.di.modules.ActivityModule;
import com.mg.kode.kodebrowser.interstitialads.KodeInterstitialAdHolder;
import com.mg.kode.kodebrowser.managers.DeepLinkHelper;
import com.mg.kode.kodebrowser.managers.RemoteConfigManager;
import com.mg.kode.kodebrowser.ui.custom.ForceUpdateChecker;
import com.mg.kode.kodebrowser.ui.files.IDownloadInteractor;
import com.mg.kode.kodebrowser.ui.store.InAppBillingActivity;
import com.mg.kode.kodebrowser.utils.JobUtil;
import com.mg.kode.kodebrowser.utils.NetworkUtils;
import com.mg.kode.kodebrowser.utils.UIUtils;

import javax.inject.Inject;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import timber.log.Timber;

public class LaunchActivity extends InAppBillingActivity implements LaunchScreenContract.LaunchView, ForceUpdateChecker.OnUpdateNeededListener {

    /**
     * Optional; when it is null, the beginFetch and endFetch calls are skipped.
     */
    private CountingIdleResourceWrapper countingIdleResourceWrapper;

    @Inject
    KodeInterstitialAdHolder interstitialAdHolder3;

    @Inject
    LaunchPresenter<LaunchScreenContract.LaunchView> presenter;

    @Inject
    SharedPreferences sharedPreferences;

    @Inject
    IDownloadInteractor downloadInteractor;

    @Inject
    PreferenceManager preferenceManager;

    @Inject
    DeepLinkHelper deepLinkHelper;

    @BindView(R.id.pb_launch_loader)
    MaterialProgressBar mPbLoader;

    /**
     * Any broadcast received here sends the presenter down the delayed launch path; the receiver
     * is unregistered in onPause.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            presenter.launchAfterDelay();
        }
    };

    @Override
    public Context getContext() {
        return getApplicationContext();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launch;
    }

    @Override
    public void hideLoading() {
        mPbLoader.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onBillingInitialized() {
        super.onBillingInitialized();
        getBillingProcessor().loadOwnedPurchasesFromGoogle();
        // Owned purchases are loaded first so that the expiry check has current data; an expired
        // subscription flags that the expired screen should be shown.
        if (isSubscriptionExpired()) {
            preferenceManager.setGottaShowExpiredScreen(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the launcher icon is tapped while the app's task already exists, finishing here
        // brings back the running task instead of restarting the splash; the return skips
        // injection and all setup below.
        if (!isTaskRoot()
                && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
                && getIntent().getAction() != null
                && getIntent().getAction().equals(Intent.ACTION_MAIN)) {

            finish();
            return;
        }

        ButterKnife.bind(this);

        // Builds an activity component for this activity on top of the application component and
        // injects the fields above.
        DaggerActivityComponent.builder()
                .activityModule(new ActivityModule(this))
                .applicationComponent(((KodeApplication) getApplication()).getApplicationComponent())
                .build().inject(this);

        // One-time migration: for example, on first run the stored value is the default "no", so
        // the pin code is removed and "yes" is written; on the next launch "yes" matches, ignoring
        // case, and the pin is kept.
        String key = "migrated_new";

        String defaultValue = "no";
        String value = sharedPreferences.getString(key, defaultValue);

        if (!value.equalsIgnoreCase("yes")) {
            preferenceManager.removePinCode(true);
        }
        // commit writes synchronously, so the flag is saved before anything else runs.
        sharedPreferences.edit().putString(key, "yes").commit();

        // getContext returns the application context, so the job is scheduled against the
        // application rather than this activity.
        if (getContext() != null)
            JobUtil.scheduleJob(getContext());

        if (sharedPreferences.getBoolean(getString(R.string.preference_key_close_all_tabs), false)) {
            presenter.deleteAllTabs();
        }

        // The splash duration from remote config is given to the presenter before it is attached
        // and starts loading.
        presenter.setDelay(RemoteConfigManager.getInstance().getSplashScreenDuration());
        presenter.onAttach(this);
        presenter.setContext(this);

        initBillingProcessor();

        // Paired with endFetch in onLoadComplete.
        if (countingIdleResourceWrapper != null) {
            countingIdleResourceWrapper.beginFetch();
        }

        // Online, the interstitial ad holder is initialised in the load callback; offline, loading
        // is skipped and only the delayed launch runs.
        if (NetworkUtils.isNetworkConnected(getContext())) {
            presenter.loadInitialData(() -> interstitialAdHolder3.init());
        } else {
            presenter.launchAfterDelay();
        }

        // With readAgain false, the defaults from the preferences XML are written only the first
        // time.
        androidx.preference.PreferenceManager.setDefaultValues(this, "kode-preferences", Context.MODE_PRIVATE, R.xml.preferences, false);
        // If an update is required, onUpdateNeeded opens the force update screen and finishes this
        // one.
        ForceUpdateChecker.with(this).onUpdateNeeded(this).check();
    }

    @Override
    protected void showLaunchInterstitial2() {

    }

    @Override
    protected void onDestroy() {
        // The presenter is null when onCreate finished early at the task root check, because
        // injection never ran.
        if (presenter != null)
            presenter.onDetach();
        super.onDestroy();
    }

    @Override
    public void onError() {
        Timber.e("Err loading");
    }

    @Override
    public void onLoadComplete() {
        if (countingIdleResourceWrapper != null) {
            countingIdleResourceWrapper.endFetch();
        }

        // The deep link is read, and the activity finished here, only when Play services report
        // SUCCESS.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getApplicationContext()) == ConnectionResult.SUCCESS) {
            deepLinkHelper.getDeepLinkData(getIntent(), pendingDynamicLinkData -> {
                if (pendingDynamicLinkData != null && pendingDynamicLinkData.getLink() != null) {
                    // The link is stored as text so it opens in a new tab on startup; finish runs
                    // whether or not a link was found.
                    preferenceManager.setOpenLinkInNewTabUponStartup(pendingDynamicLinkData.getLink().toString());
                }
                finish();
                return null;
            });
        }
    }

    @Override
    public void onVpnConnectivityChanged(boolean connected) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the receiver field; unregistering on pause stops broadcasts from reaching
        // this activity while it is in the background.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    @Override
    public void onUpdateNeeded() {
        startActivity(new Intent(this, ForceUpdateActivity.class));
        finish();
    }

    /**
     * Only a wrapper set before onCreate gets beginFetch; one set later sees only endFetch.
     */
    public void setCountingIdleResourceWrapper(CountingIdleResourceWrapper countingIdleResourceWrapper) {
        this.countingIdleResourceWrapper = countingIdleResourceWrapper;
    }

    @Override
    public void showLoading() {
        mPbLoader.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMessage(String message) {
        UIUtils.showShortToast(this, message);
    }

    @Override
    public void onError(String err) {
        UIUtils.showShortToast(this, err);
    }

    @Override
    public void showMessage(int messageResId) {
        // Resolves the string resource and shows it as a short toast through the String overload.
        showMessage(getString(messageResId));
    }

    @Override
    public void onError(int resId) {
        // Resolves the string resource and shows it as a short toast through the String overload.
        onError(getString(resId));
    }

    /**
     * Hooks that are told when the launch data fetch starts in onCreate and when it ends in
     * onLoadComplete.
     */
    public interface CountingIdleResourceWrapper {
        void beginFetch();

        void endFetch();
    }

}
