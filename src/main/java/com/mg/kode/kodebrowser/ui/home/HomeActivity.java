/*
 * Hosts the browser's main screen: once injection has run, it applies the user's data-collection
 * consent to the analytics and ad libraries, shows the low-storage, subscription and
 * secret-question prompts, and places a TabsFragment in the root container, to which many later
 * calls are forwarded. The two broadcast receivers have different lifetimes. The network receiver
 * lives from onCreate to onDestroy and, when a connection returns, reloads the interstitial holder
 * and remote config. The scroll receiver lives from onResume to onPause and shows or hides the
 * tabs' bottom menu. File-picker results come back through onActivityResult to the tabs fragment,
 * and each one exempts the next foreground-interstitial check.
 */
package com.mg.kode.kodebrowser.ui.home;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.lifecycle.ViewModelProvider;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.application.KodeApplication;
import com.mg.kode.kodebrowser.data.local.PreferenceManager;
import com.mg.kode.kodebrowser.interstitialads.KodeInterstitialAdHolder;
import com.mg.kode.kodebrowser.managers.DeepLinkHelper;
import com.mg.kode.kodebrowser.managers.RemoteConfigManager;
import com.mg.kode.kodebrowser.ui.base.BaseActivity;
import com.mg.kode.kodebrowser.ui.dialog.SimpleConfirmationDialog;
import com.mg.kode.kodebrowser.ui.home.browser.dialogs.MediaActionsDialog;
import com.mg.kode.kodebrowser.ui.home.tabs.TabsFragment;
import com.mg.kode.kodebrowser.ui.settings.passcode.SecurityQuestionDialog;
import com.mg.kode.kodebrowser.ui.store.SubscriptionExpiredActivity;
import com.mg.kode.kodebrowser.ui.store.YearlySubscriptionOfferActivity;
import com.mg.kode.kodebrowser.utils.CookieUtils;
import com.mg.kode.kodebrowser.utils.NetworkChangeReceiver;
import com.mg.kode.kodebrowser.utils.RefreshTabsFragment;
import com.mg.kode.kodebrowser.utils.StorageUtils;
import com.lanmelix.Metro;

import java.util.Map;

import javax.inject.Inject;

import timber.log.Timber;

public class HomeActivity extends BaseActivity implements HomeContract.View,
        MediaActionsDialog.OnScreenCallback,
        NetworkChangeReceiver.NetworkChangeListener,
        SimpleConfirmationDialog.IConfirmationCallback {

    /**
     * Token passed to the low-storage dialog; onActionConfirmed matches it before opening the
     * storage settings.
     */
    public static final int REQUEST_FREE_SPACE = 7377;

    public static final String EXTRA_START_LAUNCH_FLAG = "EXTRA_START_LAUNCH_FLAG";
    public static final String EXTRA_START_OPEN_IN_NEW_TAB = "EXTRA_START_OPEN_LINK_IN_NEW_TAB";

    private static final String EXTRA_FIRST_LAUNCH_FLAG = "EXTRA_FIRST_LAUNCH_FLAG";

    /**
     * Request code for the web view's file chooser; onActivityResult acts only on results that
     * carry it and forwards them to the tabs fragment.
     */
    public static final int REQUEST_CODE_FILE_PICKER = 51426;

    /**
     * Injected fields stay null until getActivityComponent().inject(this) runs in onCreate, so
     * nothing before that call may read them.
     */
    @Inject HomePresenter mPresenter;
    @Inject SharedPreferences sharedPreferences;
    @Inject KodeInterstitialAdHolder mInterstitialAdHolder;
    @Inject PreferenceManager preferenceManager;
    @Inject GoogleAnalytics googleAnalytics;
    @Inject DeepLinkHelper deepLinkHelper;

    /**
     * Assigned in onCreate by initializeFragments; the forwarding methods below reach the tabs
     * through it.
     */
    private TabsFragment mTabsFragment;
    private NetworkChangeReceiver networkChangeReceiver;
    /**
     * Callback told when a remote-config fetch succeeds; it is set only through
     * fetchRC(RefreshTabsFragment).
     */
    private RefreshTabsFragment refreshTabsFragment;
    private BroadcastReceiver taboolaScrollReceiver;
    private MainScreenViewModel viewModel;

    /**
     * One-shot flag: onActivityResult sets it when a file-picker result arrives, and the next
     * isForegroundInterstitialEnabled query clears it.
     */
    private boolean pickingFileForUpload = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    public static Intent getIntent(Context context) {
        return getIntent(context, false);
    }

    /**
     * The int extra 1 under EXTRA_FIRST_LAUNCH_FLAG is added only when firstLaunch is true; with
     * false the intent carries no extras.
     */
    public static Intent getIntent(Context context, boolean firstLaunch) {
        Intent intent = new Intent(context, HomeActivity.class);
        if (firstLaunch) {
            intent.putExtra(EXTRA_FIRST_LAUNCH_FLAG, 1);
        }
        return intent;
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP reuses a running HomeActivity by finishing the activities above it.
     * Request code 0 with FLAG_UPDATE_CURRENT makes every call yield the same PendingIntent, with
     * its extras replaced by those of the newest intent.
     */
    public static PendingIntent getPendingIntent(Context context) {
        Intent startActivityIntent = getIntent(context);
        startActivityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return PendingIntent.getActivity(context, 0, startActivityIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * After a file-picker result, the first query returns false without consulting the base class
     * and resets the flag, so only that one return from the picker is exempted; later queries
     * defer to BaseActivity.
     */
    @Override protected boolean isForegroundInterstitialEnabled() {
        if (pickingFileForUpload) {
            pickingFileForUpload = false;
            return false;
        }
        return super.isForegroundInterstitialEnabled();
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // The override configuration is not applied on Android 5.0 and 5.1
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP_MR1) {
            super.applyOverrideConfiguration(overrideConfiguration);
        }
    }

    /**
     * Stores the listener that fetchRC() calls after a successful fetch; onComplete calls it
     * directly, so it must be set before any fetch completes.
     */
    public void fetchRC(RefreshTabsFragment mainActivity){
        refreshTabsFragment = mainActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must come first: initViewModel and every step below read injected state such
        // as preferenceManager and the app lock.
        getActivityComponent().inject(this);

        initViewModel();

        // While cookies are disallowed in preferences, stored cookies are wiped each time this
        // screen is created.
        if (!preferenceManager.isCookiesAllowed()) {
            CookieUtils.clearCookies(this);
        }
        // Below 100 MB of free internal space, for example a value of 99, the dialog shows the
        // formatted free amount and carries the token REQUEST_FREE_SPACE; at 100 or more nothing
        // is shown.
        if (StorageUtils.convertToIntMb(StorageUtils.getInternalFreeSpace()) < 100) {
            SimpleConfirmationDialog.newInstance(
                    this.getString(R.string.dialog_free_space_title),
                    String.format(this.getString(R.string.dialog_free_space_text), StorageUtils.convertBytes(StorageUtils.getInternalFreeSpace())),
                    this.getString(R.string.dialog_free_space_confirm),
                    this.getString(R.string.cancel),
                    REQUEST_FREE_SPACE,
                    R.style.AppTheme_Dialog_Default)
                    .show(getSupportFragmentManager(), "FREE_SPACE");
        }

        initGoogleAnalytics();
        initMetro();
        initAppsFlyer();
        mPresenter.onAttach(this);
        initializeFragments();
        showOnCreateInterstitialIfNeeded();

        // AppLovin takes its consent from the same data-collection preference, which counts as
        // false when unset, and the consent is set before the SDK is initialized.
        AppLovinPrivacySettings.setHasUserConsent(sharedPreferences.getBoolean(getString(R.string.preference_key_allow_data_collection), false), this);
        AppLovinSdk.initializeSdk(this);

        // Builds both receivers; it must run before registerNetworkReceiver below and before the
        // scroll receiver is registered in onResume, since both register the objects created here.
        initializeBroadcastReceivers();
        YearlySubscriptionOfferActivity.showOfferIfNeeded(this, preferenceManager);
        showSubscriptionExpiredIfNeeded();

        registerNetworkReceiver();

        // Launches flagged with EXTRA_START_LAUNCH_FLAG notify the app lock of a foreground entry
        // at once, passing Long.MAX_VALUE and true.
        if (getIntent().getBooleanExtra(EXTRA_START_LAUNCH_FLAG, false)) {
            getAppLock().onApplicationForeground(this, Long.MAX_VALUE, true);
        }
    }

    /**
     * Does nothing unless the data-collection preference is true (unset counts as false); with
     * consent, it registers a listener that only logs attribution data and then starts tracking.
     */
    private void initAppsFlyer() {
        boolean isPersonalAdsAllowed = sharedPreferences.getBoolean(getString(R.string.preference_key_allow_data_collection), false);
        if (!isPersonalAdsAllowed) {
            return;
        }

        AppsFlyerConversionListener conversionDataListener = new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
                for (String attrName : conversionData.keySet()) Timber.d("attribute: %s = %s", attrName,
                        conversionData.get(attrName));
            }

            @Override public void onConversionDataFail(String errorMessage) {
                Timber.d("error getting conversion data: %s", errorMessage);
            }

            @Override public void onAppOpenAttribution(Map<String, String> conversionData) {
                for (String attrName : conversionData.keySet()) Timber.d("attribute: %s = %s", attrName,
                        conversionData.get(attrName));
            }

            @Override public void onAttributionFailure(String errorMessage) {
                Timber.d("error onAttributionFailure : %s", errorMessage);
            }
        };

        String appsFlyerKey = "YOUR_APPSFLYER_DEV_KEY";
        AppsFlyerLib.getInstance().init(appsFlyerKey, conversionDataListener, getApplicationContext());
        AppsFlyerLib.getInstance().startTracking(this.getApplication());
    }

    /**
     * The Google Analytics opt-out is applied only while that instance is not yet initialized,
     * whereas Firebase collection follows the preference on every call; an unset preference means
     * opted out and collection disabled.
     */
    private void initGoogleAnalytics() {
        boolean allowDataCollection = sharedPreferences.getBoolean(getString(R.string.preference_key_allow_data_collection), false);
        if (!googleAnalytics.isInitialized()) {
            googleAnalytics.setAppOptOut(!allowDataCollection);
        }

        FirebaseAnalytics firebaseAnalytics = ((KodeApplication)getApplication()).getFirebaseAnalytics();
        firebaseAnalytics.setAnalyticsCollectionEnabled(allowDataCollection);
    }

    private void initViewModel() {
        MainScreenViewModel.Factory factory =
                new MainScreenViewModel.Factory(getApplication(), getAppLock());
        // ViewModelProvider scoped to this activity returns the same MainScreenViewModel across
        // configuration changes, so the factory is used only when none exists yet.
        viewModel = new ViewModelProvider(this, factory).get(MainScreenViewModel.class);

        viewModel.getForceSecretQuestionUpdateEvent().observe(this, event -> {
            // Events already marked handled are ignored, so a value redelivered to a new observer
            // after recreation does not reopen the secret-question dialog.
            if (!event.getHasBeenHandled()) {
                showSecretQuestionDialog();
            }
        });
    }

    private void initMetro() {
        boolean isPersonalAdsAllowed = sharedPreferences.getBoolean(getString(R.string.preference_key_allow_data_collection), false);
        // Metro starts only with data-collection consent and only if it is not already running, so
        // a repeated onCreate does not start it twice.
        if (isPersonalAdsAllowed && !Metro.isRunning(this)) {
            Metro.start(this);
        }
    }

    private void initializeBroadcastReceivers() {
        networkChangeReceiver = new NetworkChangeReceiver();
        networkChangeReceiver.setListener(this);

        taboolaScrollReceiver = new BroadcastReceiver() {
            @Override public void onReceive(Context context, Intent intent) {
                // A missing bottomMenu extra reads as false and hides the menu; only an explicit
                // true shows it.
                if (intent.getBooleanExtra("bottomMenu", false)) {
                    mTabsFragment.showBottomMenu();
                } else {
                    mTabsFragment.hideBottomMenu();
                }
            }
        };
    }

    private void initializeFragments() {
        mTabsFragment = TabsFragment.newInstance();
        // Using replace leaves one fragment in container_root: after recreation, the restored
        // fragment is swapped for this new instance, which mTabsFragment refers to.
        getSupportFragmentManager().beginTransaction().replace(R.id.container_root, mTabsFragment)
                .commit();
    }

    private void showOnCreateInterstitialIfNeeded() {
        showInterstitial(Long.MAX_VALUE);
    }

    private void showSecretQuestionDialog() {
        SecurityQuestionDialog
                .Companion
                .createInstance(false, false)
                .show(getSupportFragmentManager(), "SecretQuestionDialog");
    }

    private void showSubscriptionExpiredIfNeeded() {
        if (preferenceManager.gottaShowExpiredScreen()) {
            startActivity(new Intent(this, SubscriptionExpiredActivity.class));
        }
    }

    protected void registerNetworkReceiver() {
        // CONNECTIVITY_ACTION broadcasts reach networkChangeReceiver, which reports to
        // onNetworkChanged through the listener set in initializeBroadcastReceivers.
        registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    protected void unregisterNetworkReceiver() {
        if(networkChangeReceiver != null) {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; the exception is caught and printed, so onDestroy still reaches
            // super.onDestroy.
            try {
                unregisterReceiver(networkChangeReceiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    protected void onDestroy() {
        unregisterNetworkReceiver();

        super.onDestroy();
    }

    @Override
    public void onErrorInView(Throwable error) {
        Timber.e(error);
    }

    @Override
    public void onActionConfirmed(int requestToken, Bundle arg) {
        if (requestToken == REQUEST_FREE_SPACE) {
            // Request code 0 never matches REQUEST_CODE_FILE_PICKER, so returning from the
            // settings screen triggers nothing in onActivityResult.
            startActivityForResult(new Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS), 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_FILE_PICKER) {
            // The flag is set before forwarding, so the next isForegroundInterstitialEnabled call
            // returns false.
            pickingFileForUpload = true;
            propagateKodeWebViewPickerResult(requestCode, resultCode, data);
        }
    }

    @Override public void onNetworkChanged(boolean hasConnectivity) {
        // Only a regained connection with a current browser tab does anything: it reinitializes
        // the interstitial holder and fetches remote config again. Losing the connection changes
        // nothing.
        if (mTabsFragment != null && mTabsFragment.getCurrentBrowserFragment() != null) {
            if (hasConnectivity) {
                mInterstitialAdHolder.init();
                fetchRC();
            }
        }
    }

    @Override protected void onPause() {
        super.onPause();

        // Paired with the registration in onResume, so the scroll receiver gets broadcasts only
        // while this screen is resumed.
        unregisterReceiver(taboolaScrollReceiver);
    }

    @Override protected void onResume() {
        super.onResume();

        // The secret-question check repeats on every resume, not only at creation.
        viewModel.checkIfSecretQuestionMustBeSet();

        registerReceiver(taboolaScrollReceiver, new IntentFilter("TaboolaScroll"));
    }

    @Override public void onVpnConnectivityChanged(boolean hasVPNConnectivity) {
        // The base class handles the change first, and then the tabs fragment is told.
        super.onVpnConnectivityChanged(hasVPNConnectivity);
        mTabsFragment.onVpnConnectivityChanged(hasVPNConnectivity);
    }

    @Override public void onBackPressed() {
        // When the tabs fragment returns true, the task moves to the background.
        // super.onBackPressed is never called, so back never finishes this activity directly.
        if (mTabsFragment.onBackPressed()) {
            moveTaskToBack(true);
        }
    }

    // Implements MediaActionsDialog.OnScreenCallback
    @Override public void setMediaDialogOnScreen(boolean mediaDialogOnScreen) {
        // Goes only to the current browser fragment; with no tabs fragment or no current browser,
        // the call is dropped.
        if (mTabsFragment != null && mTabsFragment.getCurrentBrowserFragment() != null) {
            mTabsFragment.getCurrentBrowserFragment().setMediaDialogOnScreen(mediaDialogOnScreen);
        }
    }

    public void propagateKodeWebViewPickerResult(int requestCode, int resultCode, Intent intent) {
        if (mTabsFragment != null) {
            // Besides onActivityResult, outside callers can reach this public method, so results
            // with any other request code are ignored here as well.
            if (requestCode == REQUEST_CODE_FILE_PICKER) {
                mTabsFragment.propagateKodeWebViewPickerResult(requestCode, resultCode, intent);
            }
        }
    }

    private void fetchRC() {
        RemoteConfigManager manager = RemoteConfigManager.getInstance();
        // On success, the listener stored by fetchRC(RefreshTabsFragment) is asked to refresh; on
        // failure, the error is only logged.
        manager.fetch(new RemoteConfigManager.OnFetchRemoteConfigCompleteListener() {
            @Override
            public void onComplete() {
                refreshTabsFragment.fetchRC();
            }

            @Override
            public void onFail() {
                Timber.e("Error fetching Firebase Remote Config");
            }
        });
    }
}
