/*
 * Builds the browser's settings screen from R.xml.preferences, stored in the "kode-preferences"
 * file, and wires each preference to its behaviour. onCreatePreferencesFix inflates the tree and
 * calls the setup methods, which look up preferences by key and attach click or change listeners;
 * a missing key is skipped. Destructive actions show a SimpleConfirmationDialog targeted at this
 * fragment, and the confirmed result comes back to onActivityResult under the request code set
 * with setTargetFragment. Passcode and restore flows go through PassCodeActivity, whose result
 * re-syncs the passcode switch. Injected fields are filled in onActivityCreated, after the
 * preferences are built, so they are used only inside listeners and result handlers.
 */
package com.mg.kode.kodebrowser.ui.settings;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebStorage;
import android.webkit.WebViewDatabase;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.SwitchPreferenceCompat;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.application.KodeApplication;
import com.mg.kode.kodebrowser.data.HistoriesRepository;
import com.mg.kode.kodebrowser.data.local.PreferenceManager;
import com.mg.kode.kodebrowser.managers.AbstractAppLock;
import com.mg.kode.kodebrowser.managers.AnalyticsManager;
import com.mg.kode.kodebrowser.managers.ConsentInformationManager;
import com.mg.kode.kodebrowser.managers.KodeUserManager;
import com.mg.kode.kodebrowser.ui.base.BaseActivity;
import com.mg.kode.kodebrowser.ui.dialog.SimpleConfirmationDialog;
import com.mg.kode.kodebrowser.ui.home.browser.tutorial.DownloadTutorialActivity;
import com.mg.kode.kodebrowser.ui.launch.RateUsActivity;
import com.mg.kode.kodebrowser.ui.settings.passcode.PassCodeActivity;
import com.mg.kode.kodebrowser.ui.store.SubscriptionsActivity;
import com.mg.kode.kodebrowser.utils.CookieUtils;
import com.mg.kode.kodebrowser.utils.FileUtils;
import com.takisoft.fix.support.v7.preference.PreferenceFragmentCompat;
import com.lanmelix.Metro;

import io.reactivex.schedulers.Schedulers;

import java.util.Objects;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Also registered as a SharedPreferences change listener once injection succeeds, though its
 * callback does nothing.
 */
public class SettingsFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Request codes 10–14 identify which confirmation dialog answered; onActivityResult tells them
     * apart by these values.
     */
    public static final int RESTORE_DEFAULTS_DIALOG_REQUEST = 10;
    public static final int CLEAR_PASSWORDS_DIALOG_REQUEST = 11;
    public static final int CLEAR_HISTORY_DIALOG_REQUEST = 12;
    public static final int CLEAR_COOKIES_DIALOG_REQUEST = 13;
    public static final int CLEAR_ALL_DIALOG_REQUEST = 14;
    /**
     * Codes for activities started from this fragment: 110 for any passcode enable, disable or
     * change round trip, and 111 for the passcode check that must pass before defaults are
     * restored.
     */
    public static final int PASSCODE_SETTINGS_REQUEST = 110;
    public static final int PASSCODE_RESTORE_DEFAULTS_REQUEST = 111;
    /**
     * Shared by the remove-ads and upgrade-premium preferences; onActivityResult has no branch for
     * it.
     */
    public static final int REMOVE_ADS_SETTINGS_REQUEST = 120;
    private static final int DAY = 86400000;
    /**
     * These injected fields stay null until onActivityCreated runs the activity component, and
     * that happens only when the host is a BaseActivity.
     */
    @Inject
    SharedPreferences sharedPreferences;
    @Inject
    HistoriesRepository historiesRepository;
    @Inject
    PreferenceManager preferenceManager;
    @Inject
    AnalyticsManager analyticsManager;
    @Inject
    GoogleAnalytics googleAnalytics;
    private SwitchPreferenceCompat removeAds;
    private SwitchPreferenceCompat mPasscodeEnabledSwitch;
    private PreferenceCategory mSecurityCategory;
    private PreferenceCategory mGeneralCategory;
    private Preference share;
    private Preference feedback;
    private Preference rateUs;
    private Preference upgradePremium;
    /**
     * Set from the application in onActivityCreated; until then logAnalyticsEvent drops events.
     */
    private FirebaseAnalytics firebaseAnalytics;

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    /**
     * Passes rootKey under ARG_PREFERENCE_ROOT so the base fragment can inflate only the
     * sub-screen with that key from the preferences XML.
     */
    public static SettingsFragment newInstance(String rootKey) {
        SettingsFragment fragment = new SettingsFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_PREFERENCE_ROOT, rootKey);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The presence of the change-passcode preference is the guard, so repeated calls add the
     * change-passcode and biometrics preferences to the security category once; if only the
     * biometrics one were present, both would be added again.
     */
    private void addDependentPassCodePreferences() {
        if (findPreference(getString(R.string.preference_key_change_passcode)) == null) {
            mSecurityCategory.addPreference(getNewChangePassCodePreference(getPreferenceManager().getContext()));
            mSecurityCategory.addPreference(getNewUseBiometricsPreference(getPreferenceManager().getContext()));
        }
    }

    private void clearCookies() {
        CookieUtils.clearCookies(getContext());
    }

    /**
     * Logs first, then deletes on an IO thread; the callbacks only log, so the caller's toast
     * appears whether or not the deletion succeeds.
     */
    private void clearHistory() {
        Bundle bundle = new Bundle();
        bundle.putString("selected", "clear browsing history");
        logAnalyticsEvent("kode_settings_clearData", bundle);
        historiesRepository.clearAllHistories()
                .subscribeOn(Schedulers.io())
                .subscribe(() -> {
                    Timber.i("History cleared");
                }, throwable -> {
                    Timber.e(throwable, "Error deleting history");
                });
    }

    /**
     * Clears both WebView form autofill data and stored HTTP auth credentials; the two calls are
     * independent and their order does not matter.
     */
    private void clearPasswords() {
        Bundle bundle = new Bundle();
        bundle.putString("selected", "clear saved passwords");
        logAnalyticsEvent("kode_settings_clearData", bundle);
        WebViewDatabase.getInstance(getContext()).clearFormData();
        WebViewDatabase.getInstance(getContext()).clearHttpAuthUsernamePassword();
    }

    /**
     * Opting out of Google Analytics and turning off Firebase collection happen together, so both
     * stay in step with the data-collection switch.
     */
    private void enableGoogleAnalytics(boolean enable) {
        googleAnalytics.setAppOptOut(!enable);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        firebaseAnalytics.setAnalyticsCollectionEnabled(enable);
    }

    /**
     * Built in code rather than XML so it can exist only while the passcode is enabled; clicking
     * it opens PassCodeActivity in change-PIN mode under PASSCODE_SETTINGS_REQUEST.
     */
    private Preference getNewChangePassCodePreference(Context context) {
        Preference newPassCodePreference = new Preference(context);
        newPassCodePreference.setTitle(getString(R.string.change_passcode));
        newPassCodePreference.setKey(getString(R.string.preference_key_change_passcode));
        newPassCodePreference.setIconSpaceReserved(false);
        newPassCodePreference.setOnPreferenceClickListener(onPreferenceClickListener -> {
            startActivityForResult(PassCodeActivity.getIntent(getContext(), AbstractAppLock.Companion.getCHANGE_PIN()), PASSCODE_SETTINGS_REQUEST);
            return true;
        });
        return newPassCodePreference;
    }

    /**
     * A switch whose value is saved under the biometrics key; the default of true applies when no
     * value has been stored yet.
     */
    private Preference getNewUseBiometricsPreference(Context context) {
        Preference newPassCodePreference = new SwitchPreferenceCompat(context);
        newPassCodePreference.setTitle(getString(R.string.use_biometrics));
        newPassCodePreference.setKey(getString(R.string.preference_key_use_biometrics));
        newPassCodePreference.setIconSpaceReserved(false);
        newPassCodePreference.setDefaultValue(true);
        return newPassCodePreference;
    }

    private void launchRateUsScreen() {
        startActivity(new Intent(getActivity(), RateUsActivity.class));

    }

    /**
     * Null-safe wrapper, so events fired before onActivityCreated or without an application
     * instance are dropped quietly.
     */
    private void logAnalyticsEvent(String id, Bundle params) {
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent(id, params);
        }
    }

    /**
     * Each confirmation helper returns true so the click counts as handled; the dialog's answer
     * arrives later in onActivityResult under the code set on setTargetFragment.
     */
    private boolean onClearAllClick() {
        SimpleConfirmationDialog dialog = SimpleConfirmationDialog.newInstance(getContext(),
                R.string.clear_all_data,
                R.string.clear_all_confirmation_meesage,
                R.string.clear,
                R.string.cancel, RESTORE_DEFAULTS_DIALOG_REQUEST);
        // This request code, not the last newInstance argument, picks the branch in
        // onActivityResult, so CLEAR_ALL_DIALOG_REQUEST leads to the clear-everything path.
        dialog.setTargetFragment(this, CLEAR_ALL_DIALOG_REQUEST);
        dialog.show(getActivity().getSupportFragmentManager(), SimpleConfirmationDialog.TAG);
        return true;
    }

    private boolean onClearCookiesClick() {
        SimpleConfirmationDialog dialog = SimpleConfirmationDialog.newInstance(getContext(),
                R.string.clear_cookies_and_site_data,
                R.string.clear_cookies_confirmation_meesage,
                R.string.clear,
                R.string.cancel, RESTORE_DEFAULTS_DIALOG_REQUEST);
        dialog.setTargetFragment(this, CLEAR_COOKIES_DIALOG_REQUEST);
        dialog.show(getActivity().getSupportFragmentManager(), SimpleConfirmationDialog.TAG);
        return true;
    }

    private boolean onClearHistoryClick() {
        SimpleConfirmationDialog dialog = SimpleConfirmationDialog.newInstance(getContext(),
                R.string.clear_browsing_history,
                R.string.clear_history_confirmation_meesage,
                R.string.clear,
                R.string.cancel, RESTORE_DEFAULTS_DIALOG_REQUEST);
        dialog.setTargetFragment(this, CLEAR_HISTORY_DIALOG_REQUEST);
        dialog.show(getActivity().getSupportFragmentManager(), SimpleConfirmationDialog.TAG);
        return true;
    }

    private boolean onClearPasswordsClick() {
        SimpleConfirmationDialog dialog = SimpleConfirmationDialog.newInstance(getContext(),
                R.string.clear_saved_passwords,
                R.string.clear_passwords_confirmation_message,
                R.string.clear,
                R.string.cancel, RESTORE_DEFAULTS_DIALOG_REQUEST);
        dialog.setTargetFragment(this, CLEAR_PASSWORDS_DIALOG_REQUEST);
        dialog.show(getActivity().getSupportFragmentManager(), SimpleConfirmationDialog.TAG);
        return true;
    }

    /**
     * Only shows the dialog; onActivityResult decides whether a passcode check is needed before
     * restoreDefaults runs.
     */
    private boolean onRestoreDefaultsClick() {
        SimpleConfirmationDialog dialog = SimpleConfirmationDialog.newInstance(getContext(),
                R.string.restore_defaults,
                R.string.restore_defaults_confirmation_message,
                R.string.restore,
                R.string.cancel, RESTORE_DEFAULTS_DIALOG_REQUEST);
        dialog.setTargetFragment(this, RESTORE_DEFAULTS_DIALOG_REQUEST);
        dialog.show(getActivity().getSupportFragmentManager(), SimpleConfirmationDialog.TAG);
        return true;
    }

    /**
     * Only the preferences found are removed, so this is harmless when called again or when the
     * passcode is already off.
     */
    private void removeDependentPassCodePreferences() {
        Preference currentPassCodePreference = findPreference(getString(R.string.preference_key_change_passcode));
        if (currentPassCodePreference != null) {
            mSecurityCategory.removePreference(currentPassCodePreference);
        }

        Preference currentUseBiometricsPreference = findPreference(getString(R.string.preference_key_use_biometrics));
        if (currentUseBiometricsPreference != null) {
            // Disabled before removal so a detached reference cannot still be toggled.
            currentUseBiometricsPreference.setEnabled(false);
            mSecurityCategory.removePreference(currentUseBiometricsPreference);
        }
    }

    /**
     * Wipes every stored setting except the two flags read first, so the consent and onboarding
     * screens are not shown again after a restore.
     */
    private void restoreDefaults() {
        logAnalyticsEvent("kode_settings_restore", null);
        boolean isGdprShown = sharedPreferences.getBoolean(getString(R.string.preference_key_is_gdpr_shown), false);
        boolean isCaseStudyShown = sharedPreferences.getBoolean(getString(R.string.preference_key_is_onboarding_shown), false);
        // apply updates the in-memory map at once, so the writes that follow see the cleared state
        // and put the two flags back on top of it.
        sharedPreferences.edit().clear().apply();
        sharedPreferences.edit().putBoolean(getString(R.string.preference_key_is_gdpr_shown), isGdprShown).apply();
        sharedPreferences.edit().putBoolean(getString(R.string.preference_key_is_onboarding_shown), isCaseStudyShown).apply();
        // With readAgain true, the XML defaults are written again for every key that now has no
        // value, which after the clear is every preference except the two kept flags.
        androidx.preference.PreferenceManager.setDefaultValues(getContext(), "kode-preferences", Context.MODE_PRIVATE, R.xml.preferences, true);
        ((SettingsActivity) getActivity()).initMainPreferenceFragment();
    }

    /**
     * The remove-ads entry acts as a button shaped like a switch: it opens the subscriptions
     * screen and never stays checked.
     */
    private void setUpRemoveAds() {
        removeAds = (SwitchPreferenceCompat) findPreference(getString(R.string.preference_key_remove_ads));

        if (removeAds == null)
            return;
        // The switch toggles before this click listener runs, so the listener forces it back
        // unchecked after starting the subscription flow.
        removeAds.setOnPreferenceClickListener(preference -> {
            startActivityForResult(new Intent(getContext(), SubscriptionsActivity.class), SettingsFragment.REMOVE_ADS_SETTINGS_REQUEST);
            String key = getString(R.string.preference_key_remove_ads);
            // Writes back the value already stored under the key, defaulting to false, so the
            // stored value does not change.
            sharedPreferences.edit().putBoolean(key, sharedPreferences.getBoolean(key, false)).apply();
            removeAds.setChecked(false);
            analyticsManager.onSettingsRemoveAddsClick();
            return false;
        });
        // Hidden for premium users, judged when the screen is built.
        removeAds.setVisible(!KodeUserManager.isPremium(getContext()));
    }

    /**
     * Same pattern as setUpRemoveAds for a plain preference: opens subscriptions, writes back the
     * value already stored, and is hidden for premium users.
     */
    private void setUpgradePremium() {
        upgradePremium = findPreference(getString(R.string.preference_key_upgrade_premium));

        if (upgradePremium == null)
            return;
        upgradePremium.setOnPreferenceClickListener(preference -> {
            startActivityForResult(new Intent(getContext(), SubscriptionsActivity.class), SettingsFragment.REMOVE_ADS_SETTINGS_REQUEST);
            String key = getString(R.string.preference_key_upgrade_premium);
            sharedPreferences.edit().putBoolean(key, sharedPreferences.getBoolean(key, false)).apply();
            return false;
        });
        upgradePremium.setVisible(!KodeUserManager.isPremium(getContext()));
    }

    /**
     * Each of the three entries is optional in the XML; the listeners return true so no default
     * click handling follows.
     */
    private void setupAboutCategory() {
        share = findPreference(getString(R.string.preference_key_share));
        if (share != null) {
            // Sends the store link as plain text through a system chooser, so the user picks the
            // app to share with.
            share.setOnPreferenceClickListener(preference -> {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                String url = "https://play.google.com/store/apps/details?id=com.app.downloadmanager";
                intent.putExtra(Intent.EXTRA_TEXT, url);
                startActivity(Intent.createChooser(intent, getString(R.string.share_with)));
                logAnalyticsEvent("kode_settings_share", null);
                return true;
            });
        }
        feedback = findPreference(getString(R.string.preference_key_feedback));
        if (feedback != null) {
            feedback.setOnPreferenceClickListener(preference -> {
                FileUtils.sendFeedback(getContext());
                logAnalyticsEvent("kode_settings_feedback", null);
                return true;
            });
        }

        rateUs = findPreference(getString(R.string.preference_key_rate));
        if (rateUs != null) {
            rateUs.setOnPreferenceClickListener(preference -> {
                launchRateUsScreen();
                return true;
            });
        }
    }

    /**
     * The local androidx PreferenceManager shadows the injected field of the same name, so each
     * lookup here searches the preference tree.
     */
    private void setupClickablePreferences() {
        androidx.preference.PreferenceManager preferenceManager = getPreferenceManager();

        Preference restoreDefaults = preferenceManager.findPreference(getString(R.string.preference_key_restore_defaults));
        if (restoreDefaults != null) {
            restoreDefaults.setOnPreferenceClickListener(preference -> {
                return onRestoreDefaultsClick();
            });
        }

        Preference clearPasswords = preferenceManager.findPreference(getString(R.string.preference_key_clear_passwords));
        if (clearPasswords != null) {
            clearPasswords.setOnPreferenceClickListener(preference -> {
                return onClearPasswordsClick();
            });
        }

        Preference clearHistory = preferenceManager.findPreference(getString(R.string.preference_key_clear_history));
        if (clearHistory != null) {
            clearHistory.setOnPreferenceClickListener(preference -> {
                return onClearHistoryClick();
            });
        }

        Preference clearCookies = preferenceManager.findPreference(getString(R.string.preference_key_clear_cookies));
        if (clearCookies != null) {
            clearCookies.setOnPreferenceClickListener(preference -> {
                return onClearCookiesClick();
            });
        }

        Preference clearAll = preferenceManager.findPreference(getString(R.string.preference_key_clear_all));
        if (clearAll != null) {
            clearAll.setOnPreferenceClickListener(preference -> {
                return onClearAllClick();
            });
        }
    }

    /**
     * Sets up the General category; each block checks that its key exists, because a sub-screen
     * built from a root key may hold only some of them.
     */
    private void setupGeneralCategory() {
        mGeneralCategory = (PreferenceCategory) findPreference(getString(R.string.preference_key_category_general));
        String searchEngineKey = getString(R.string.preference_key_search_engine);
        final ListPreference searchEnginePreference = (ListPreference) findPreference(searchEngineKey);
        if (searchEnginePreference != null) {
            // Returning true lets the new engine be saved; the listener only logs the choice.
            searchEnginePreference.setOnPreferenceChangeListener((preference, newValue) -> {
                String engine = (String) newValue;
                Bundle bundle = new Bundle();
                bundle.putString("selected", engine);
                logAnalyticsEvent("kode_home_searchEngine", bundle);
                return true;
            });
        }

        String activeUserAgentKey = getString(R.string.preference_key_user_agent);
        final ListPreference activeUserAgentPreference = (ListPreference) findPreference(activeUserAgentKey);
        if (activeUserAgentPreference != null) {
            // A user-agent change sets RESULT_OK and closes the settings activity, so the caller
            // can reload with the new agent; returning true still saves the value.
            activeUserAgentPreference.setOnPreferenceChangeListener((preference, newValue) -> {
                getActivity().setResult(Activity.RESULT_OK);
                String userAgent = (String) newValue;
                Bundle bundle = new Bundle();
                bundle.putString("selected", userAgent);
                logAnalyticsEvent("kode_settings_userAgent", bundle);
                getActivity().finish();
                return true;
            });
        }

        String acceptCookiesKey = getString(R.string.preference_key_accept_cookies);
        final SwitchPreferenceCompat acceptCookiesPreference = (SwitchPreferenceCompat) findPreference(acceptCookiesKey);
        if (acceptCookiesPreference != null) {
            // Turning cookies off also clears the cookies already stored; turning them on keeps
            // existing data.
            acceptCookiesPreference.setOnPreferenceChangeListener((preference, newValue) -> {
                boolean isEnabled = (Boolean) newValue;
                if (!isEnabled) {
                    clearCookies();
                }

                Bundle bundle = new Bundle();
                bundle.putString("selected", isEnabled ? "true" : "false");
                logAnalyticsEvent("kode_settings_acceptCookies", bundle);
                return true;
            });
        }

        // The save-passwords switch is removed from the General category, so users never see it.
        SwitchPreferenceCompat savePasswordsPreference = (SwitchPreferenceCompat) findPreference(getString(R.string.preference_key_save_passwords));
        if ((mGeneralCategory != null) && (savePasswordsPreference != null)) {
            mGeneralCategory.removePreference(savePasswordsPreference);
        }

        SwitchPreferenceCompat useWifiForBackgroundDownloadPreference = (SwitchPreferenceCompat) findPreference(getString(R.string.preference_key_use_wifi));
        if (useWifiForBackgroundDownloadPreference != null) {
            useWifiForBackgroundDownloadPreference.setOnPreferenceChangeListener((preference, newValue) -> {
                analyticsManager.onSettingsUseWifiForFilesClick();
                return true;
            });
        }


        // Lists only internal storage when no SD card is found, so the SD option cannot be picked
        // on such devices.
        String storageLocationKey = getString(R.string.preference_storage_location);
        final ListPreference storageLocationPreference = (ListPreference) findPreference(storageLocationKey);
        if (storageLocationPreference != null) {
            if (!FileUtils.hasSdCard(getContext())) {
                storageLocationPreference.setEntries(new String[]{getString(R.string.location_internal_storage)});
                storageLocationPreference.setEntryValues(new String[]{getString(R.string.location_internal_storage)});
            }
            // Internal storage is saved at once by returning true; an SD card choice returns false
            // so nothing is saved until the permission is granted.
            storageLocationPreference.setOnPreferenceChangeListener((preference, newValue) -> {
                String chosenLocation = (String) newValue;
                if (chosenLocation.equals(getString(R.string.location_sd_card))) {
                    // Dexter asks for write access to external storage; when the user is offered a
                    // rationale, the request simply goes on.
                    Dexter.withActivity(getActivity())
                            .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .withListener(new PermissionListener() {
                                @Override
                                public void onPermissionGranted(PermissionGrantedResponse response) {
                                    // Saves the SD choice only after the grant; on a denial the
                                    // earlier location stays.
                                    storageLocationPreference.setValue(chosenLocation);
                                }

                                @Override
                                public void onPermissionDenied(PermissionDeniedResponse response) {

                                }

                                @Override
                                public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                                    token.continuePermissionRequest();
                                }
                            }).check();
                    // Returning false here stops the preference from saving the SD value before
                    // the permission answer arrives.
                    return false;
                }
                return true;
            });
        }

        SwitchPreferenceCompat vibrateWhenFinishedDownloading = (SwitchPreferenceCompat) findPreference(getString(R.string.preference_key_vibrate_when_dl_is_finished));
        if (vibrateWhenFinishedDownloading != null) {
            // These two listeners accept every change without side effects, so the values are only
            // saved.
            vibrateWhenFinishedDownloading.setOnPreferenceChangeListener((preference, o) -> {
                return true;
            });
        }

        SwitchPreferenceCompat closeAllTabs = (SwitchPreferenceCompat) findPreference(getString(R.string.preference_key_close_all_tabs));
        if (closeAllTabs != null) {
            closeAllTabs.setOnPreferenceChangeListener((preference, o) -> {
                return true;
            });
        }
    }

    /**
     * Also called from onActivityResult after each passcode round trip, so it must be safe to
     * repeat: the add and remove helpers skip preferences that already match.
     */
    private void setupPasscodeCategory() {
        mSecurityCategory = (PreferenceCategory) findPreference(getString(R.string.preference_key_category_passcode));
        mPasscodeEnabledSwitch = (SwitchPreferenceCompat) findPreference(getString(R.string.preference_key_passcode_enabled));

        if ((mPasscodeEnabledSwitch != null) && (mSecurityCategory != null)) {
            // Read through the preference screen's own SharedPreferences rather than the injected
            // field, because during onCreatePreferencesFix injection has not run yet.
            boolean isPasscodeEnabled = getPreferenceScreen().getSharedPreferences().getBoolean(getString(R.string.preference_key_passcode_enabled), false);

            if (isPasscodeEnabled) {
                addDependentPassCodePreferences();
            } else {
                removeDependentPassCodePreferences();
            }

            // The dependent preferences are shown or hidden at once, before PassCodeActivity
            // reports back; onActivityResult then sets the switch to the real PIN state and
            // rebuilds the category.
            mPasscodeEnabledSwitch.setOnPreferenceChangeListener((preference, newValue) -> {
                boolean enabled = (Boolean) newValue;
                Bundle bundle = new Bundle();
                if (enabled) {
                    // Enabling starts the enable-PIN flow; disabling starts the disable flow built
                    // by getSettingsDisableIntent; both report under PASSCODE_SETTINGS_REQUEST.
                    startActivityForResult(PassCodeActivity.getIntent(getContext(), AbstractAppLock.Companion.getENABLE_PINLOCK()), PASSCODE_SETTINGS_REQUEST);

                    addDependentPassCodePreferences();
                    bundle.putString("selected", "true");
                } else {
                    startActivityForResult(PassCodeActivity.getSettingsDisableIntent(getContext(), AbstractAppLock.Companion.getDISABLE_PINLOCK()), PASSCODE_SETTINGS_REQUEST);

                    removeDependentPassCodePreferences();
                    bundle.putString("selected", "false");
                }
                logAnalyticsEvent("kode_settings_setPasscodeLock", bundle);
                analyticsManager.onSettingsPassCodeOnOffClick();
                return true;
            });
        }
    }


    /**
     * Privacy policy and terms open inside the app through SupportUrlActivity; the bug report
     * sends the OS code name through FileUtils.
     */
    private void setupSupportCategory() {
        Preference privacyPolicy = findPreference(getString(R.string.preference_key_privacy_policy));
        if (privacyPolicy != null) {
            privacyPolicy.setOnPreferenceClickListener(preference -> {
                SupportUrlActivity.startActivity(getActivity(), "https://www.app-site.example/privacy-policy");
                logAnalyticsEvent("kode_settings_privacyPolicy", null);
                return true;
            });
        }

        Preference termsOfUse = findPreference(getString(R.string.preference_key_terms_of_use));
        if (termsOfUse != null) {
            termsOfUse.setOnPreferenceClickListener(preference -> {
                SupportUrlActivity.startActivity(getActivity(), "https://www.app-site.example/terms");
                logAnalyticsEvent("kode_settings_termsOfUse", null);
                return true;
            });
        }

        Preference reportBug = findPreference(getString(R.string.preference_key_report_bug));
        if (reportBug != null) {
            reportBug.setOnPreferenceClickListener(preference -> {
                FileUtils.reportBug(getContext(), FileUtils.getOsVersionCodeName());
                logAnalyticsEvent("kode_settings_reportBug", null);
                analyticsManager.onSettingsReportBugClick();
                return true;
            });
        }

        // Opens the download tutorial with no analytics event.
        Preference How_to_download = findPreference(getString(R.string.preference_how_to_download));
        if (How_to_download != null) {
            How_to_download.setOnPreferenceClickListener(preference -> {
                startActivity(new Intent(getActivity(), DownloadTutorialActivity.class));
                return true;
            });
        }
    }

    /**
     * Runs after onCreatePreferencesFix, so the listeners set up there use fields that become
     * non-null only here.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection and listener registration happen only for a BaseActivity host; any other host
        // leaves the injected fields null.
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).getActivityComponent().inject(this);
            sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        }
        if (getActivity() != null) {
            // The casts assume a KodeApplication and a SettingsActivity; the fragment tag is
            // handed to the activity to choose its title.
            firebaseAnalytics = ((KodeApplication) getActivity().getApplication()).getFirebaseAnalytics();
            ((SettingsActivity) Objects.requireNonNull(getActivity())).switchTitle(getTag());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 353535 is the result code of a confirmed SimpleConfirmationDialog
        if (requestCode == RESTORE_DEFAULTS_DIALOG_REQUEST && resultCode == 353535) {
            // With a passcode set, restoring defaults first demands the PIN through the
            // disable-PIN flow; restoreDefaults then runs only when that returns RESULT_OK under
            // PASSCODE_RESTORE_DEFAULTS_REQUEST.
            boolean isPasscodeEnabled = sharedPreferences.getBoolean(getString(R.string.preference_key_passcode_enabled), false);
            if (isPasscodeEnabled) {
                startActivityForResult(PassCodeActivity.getIntent(getContext(), AbstractAppLock.Companion.getDISABLE_PINLOCK()), PASSCODE_RESTORE_DEFAULTS_REQUEST);
            } else {
                restoreDefaults();
            }
        }
        if (requestCode == CLEAR_PASSWORDS_DIALOG_REQUEST && resultCode == 353535) {
            clearPasswords();
            Toast.makeText(getContext(), R.string.clear_passwords_confirmation, Toast.LENGTH_SHORT).show();
        }
        if (requestCode == CLEAR_HISTORY_DIALOG_REQUEST && resultCode == 353535) {
            clearHistory();
            Toast.makeText(getContext(), R.string.clear_history_confirmation, Toast.LENGTH_SHORT).show();
        }
        if (requestCode == CLEAR_COOKIES_DIALOG_REQUEST && resultCode == 353535) {
            clearCookies();
            Toast.makeText(getContext(), R.string.clear_cookies_confirmation, Toast.LENGTH_SHORT).show();
        }
        // Clear-all runs the three single clears, then wipes WebStorage data that the single
        // options leave in place.
        if (requestCode == CLEAR_ALL_DIALOG_REQUEST && resultCode == 353535) {
            clearPasswords();
            clearHistory();
            clearCookies();
            WebStorage.getInstance().deleteAllData();
            Toast.makeText(getContext(), R.string.clear_all_confirmation, Toast.LENGTH_SHORT).show();
        }

        // Handled for every result code, since a cancelled PIN screen must also undo the switch
        // state changed earlier.
        if (requestCode == PASSCODE_SETTINGS_REQUEST) {
            // The change listener is detached while the switch is set to the state
            // preferenceManager reports; setupPasscodeCategory then adds or removes the dependents
            // and attaches a new listener.
            mPasscodeEnabledSwitch.setOnPreferenceChangeListener(null);
            boolean isPinCodeActuallyInstalled = preferenceManager.isPinCodeActuallyInstalled();
            mPasscodeEnabledSwitch.setChecked(isPinCodeActuallyInstalled);
            setupPasscodeCategory();
        }

        // Reached only from the restore-defaults path when PassCodeActivity confirms the PIN.
        if (requestCode == PASSCODE_RESTORE_DEFAULTS_REQUEST && resultCode == Activity.RESULT_OK) {
            restoreDefaults();
        }
    }

    /**
     * Setup order matters: the passcode category must exist before setupPasscodeCategory adds
     * dependents, and the file name must be set before inflation so the preferences bind to
     * "kode-preferences".
     */
    @Override
    public void onCreatePreferencesFix(Bundle savedInstanceState, String rootKey) {
        androidx.preference.PreferenceManager preferenceManager = getPreferenceManager();
        // Has to match the file name passed to setDefaultValues in restoreDefaults, or the
        // restored defaults would go to another file.
        preferenceManager.setSharedPreferencesName("kode-preferences");
        setPreferencesFromResource(R.xml.preferences, rootKey);
        setupGeneralCategory();
        setupSupportCategory();
        setupAboutCategory();
        setupPasscodeCategory();
        setupClickablePreferences();
        setUpRemoveAds();
        setUpgradePremium();
        // Sets the same listener that setupClickablePreferences already attached, so the behaviour
        // is the same either way.
        Preference restoreDefaults = preferenceManager.findPreference(getString(R.string.preference_key_restore_defaults));
        if (restoreDefaults != null) {
            restoreDefaults.setOnPreferenceClickListener(preference -> onRestoreDefaultsClick());
        }
        String googleAnalyticsKey = getString(R.string.preference_key_allow_data_collection);
        final SwitchPreferenceCompat googleAnalytics = (SwitchPreferenceCompat) findPreference(googleAnalyticsKey);
        if (googleAnalytics != null) {
            Activity activity = getActivity();
            // The data-collection switch is shown only when the consent manager says the user is
            // in the EEA or the location is unknown.
            boolean isLocationInEea = ConsentInformationManager.getInstance().isRequestLocationInEeaOrUnknown(activity);
            if (isLocationInEea) {
                googleAnalytics.setVisible(true);
            } else {
                googleAnalytics.setVisible(false);
            }

            // Turning collection on starts Metro if it is not running, then enables both analytics
            // services; turning it off does the reverse in the opposite order, analytics first and
            // Metro last.
            googleAnalytics.setOnPreferenceChangeListener((preference, newValue) -> {
                boolean isEnabled = (Boolean) newValue;
                Bundle bundle = new Bundle();
                if (isEnabled) {
                    if (!Metro.isRunning(getContext())) {
                        Metro.start(getContext());
                    }
                    bundle.putString("selected", "true");
                    enableGoogleAnalytics(true);
                } else {
                    bundle.putString("selected", "false");
                    enableGoogleAnalytics(false);
                    if (Metro.isRunning(getContext())) {
                        Metro.stop(getContext());
                    }
                }
                logAnalyticsEvent("kode_settings_allowDataCollection", bundle);
                analyticsManager.onSettingsGdprOnOff();
                return true;
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // A transparent divider hides the lines between preference rows; it is set after the base
        // view exists, because the list is created there.
        setDivider(new ColorDrawable(Color.TRANSPARENT));
        return view;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {

    }
}
