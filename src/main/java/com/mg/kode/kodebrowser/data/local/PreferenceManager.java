/*
 * Wraps the app's SharedPreferences in typed getters and setters, so callers never handle raw keys
 * or the JSON formats used for complex values. Most keys are string constants in this class, while
 * a few settings-screen keys and their defaults are resolved from string resources through the
 * injected Context. Lists, maps, pairs and search engines are stored as Gson JSON strings and
 * parsed back on every read. The app-lock state is spread across several keys: the lock flag, the
 * pin code and its salt, the timeout, and the secret question, answer and salt. Each group has its
 * own removal method that clears only its own keys. Most writes use apply(), which is
 * asynchronous, and a few use commit(), which writes before returning.
 */
package com.mg.kode.kodebrowser.data.local;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.data.model.SearchEngine;
import com.mg.kode.kodebrowser.di.ApplicationContext;
import com.mg.kode.kodebrowser.ui.files.FilesViewModel;

import io.reactivex.annotations.Nullable;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class PreferenceManager {

    /**
     * Shared by getLastAppActiveMillis, setLastAppActiveMillis and forceExpireLastActiveMillis, so
     * all three read and write the same stored value.
     */
    private static final String LAST_APP_ACTIVE_MILLIS_PREFERENCE_KEY = "last_active_millis";

    /**
     * The string values, not the constant names, identify stored data, so changing any of these
     * strings makes values saved under the old key unreadable.
     */
    private final String KEY_DEF_SEARCH_ENGINE = "default_search_engine";
    private final String KEY_TAB_ORDERS = "tab_orders";
    private final String KEY_IS_VPN_CONNECTED = "is_vpn_connected";
    private final String KEY_LAST_SHOWN_INTERSTITIAL = "last_shown_interstitial";
    private final String KEY_IS_USER_PREMIUM = "is_user_premium";
    private final String KEY_DOWNLOAD_NUMBER = "download_count";
    private final String KEY_IS_RATE = "is_user_rate_app";
    private final String KEY_LAST_APPEARED_NOT_NOW_TIMESTAMP = "last_appeared_not_now_timestamp";
    private final String KEY_VIDEO_IMAGES_VIEW_COUNT = "video_images_view_count";
    private final String KEY_IS_FIRST_DOWNLOADS_BUTTON_CLICK = "first_download_button_click";
    private final String KEY_LAUNCH_NUMBER_AFTER_SUBSCRIPTION = "one_time_yearly_offer_showed";
    private final String KEY_GOTTA_SHOW_EXPIRED_SCREEN = "gotta_show_expired_screen";;
    private final String KEY_PIN_CHALLENGE_CANCELLED = "pin_challenge_cancelled";;

    /**
     * The key in the {@link #preferences} for storing the pin code timeout.
     */
    private final String KEY_PIN_CODE_TIMEOUT_MILLIS_PREFERENCE_KEY = "passcode_timeout_millis";

    /**
     * The key in the {@link #preferences} for storing a salt for the password.
     */
    private final String KEY_PIN_CODE_PASSWORD_SALT_PREFERENCE_KEY = "password_salt";
    private final String KEY_SECRET_QUESTION_SALT_PREFERENCE_KEY = "secret_question_salt";
    private final String KEY_OPEN_LINK_UPON_STARTUP = "open_link_in_new_tab_upon_startup";
    /**
     * The key in the {@link #preferences} for storing the password.
     */
    private final String KEY_PIN_CODE_PASSWORD = "passcode";
    private final String KEY_QL = "quick_launch";
    private final String KEY_FILES_SORT_ORDER = "FILES_SCREEN_SORT_ORDER";
    private final String KEY_FILES_LIST_MODE = "KEY_FILES_LIST_MODE";
    private final String KEY_FILES_FILTER = "FILES_SCREEN_FILTER";
    private final String KEY_FILES_SORT = "FILES_SCREEN_SORT";
    private final String KEY_SECRET_QUESTION = "lock_screen_secret_question";
    private final String KEY_SECRET_ANSWER = "lock_screen_secret_question_answer";
    /**
     * Injected store that backs every read and write in this class; getPreferences exposes it
     * directly.
     */
    private final SharedPreferences preferences;
    /**
     * Used only to resolve resource-based preference keys and default values.
     */
    private Context context;

    @Inject
    public PreferenceManager(@ApplicationContext Context context, SharedPreferences preferences) {
        this.context = context;
        this.preferences = preferences;
    }

    /**
     * Reads the user-agent setting, which defaults to the mobile user-agent string, and returns
     * true only when the stored string equals the desktop user-agent string exactly.
     */
    public boolean isDesktopUserAgent() {
        return preferences.getString(context.getString(R.string.preference_key_user_agent), context.getString(R.string.user_agent_mobile)).equals(context.getString(R.string.user_agent_desktop));
    }

    public boolean isCookiesAllowed() {
        // Defaults to true, so cookies are allowed until the setting is explicitly turned off.
        return preferences.getBoolean(context.getString(R.string.preference_key_accept_cookies), true);
    }

    public boolean isCcpaUser() {
        return preferences.getBoolean(context.getString(R.string.preference_key_is_ccpa_user), false);
    }

    /**
     * Uses the same resource key that removePinCode sets to false.
     */
    public boolean isAppLockEnabled() {
        return preferences.getBoolean(context.getString(R.string.preference_key_passcode_enabled), false);
    }

    public void setAppLockEnabled(boolean enabled) {
        preferences.edit().putBoolean(context.getString(R.string.preference_key_passcode_enabled), enabled).apply();
    }

    /**
     * Returns null when no salt has been stored or after removePinCode.
     */
    public String getPinCodeSalt() {
        return preferences.getString(KEY_PIN_CODE_PASSWORD_SALT_PREFERENCE_KEY,
                null);
    }


    public String getPinCode() {
        return preferences.getString(KEY_PIN_CODE_PASSWORD,
                null);
    }

    public void setPinCode(String pinCode) {
        preferences.edit().putString(KEY_PIN_CODE_PASSWORD,
                pinCode).apply();
    }

    /**
     * Requires the key to exist and to hold a non-empty value, so a stored empty string counts as
     * no pin code.
     */
    public boolean isPinCodeActuallyInstalled() {
        return preferences.contains(KEY_PIN_CODE_PASSWORD) &&
                !TextUtils.isEmpty(preferences.getString(KEY_PIN_CODE_PASSWORD, null));
    }

    /**
     * Checks only that the question and answer keys exist, and ignores the question salt.
     */
    public boolean isSecretQuestionSet() {
        return preferences.contains(KEY_SECRET_QUESTION) &&
                preferences.contains(KEY_SECRET_ANSWER);
    }

    public String getSecretQuestionSalt() {
        return preferences.getString(KEY_SECRET_QUESTION_SALT_PREFERENCE_KEY,
                null);
    }

    public void setPinCodeSalt(String pinCodeSalt) {
        preferences.edit().putString(KEY_PIN_CODE_PASSWORD_SALT_PREFERENCE_KEY,
                pinCodeSalt).apply();
    }

    public void setSecretQuestionSalt(String secretQuestionSalt) {
        preferences.edit().putString(KEY_SECRET_QUESTION_SALT_PREFERENCE_KEY,
                secretQuestionSalt).apply();
    }

    /**
     * The caller supplies the fallback, which is returned while no timeout has been stored.
     */
    public long getPinCodeTimeout(long defaultValue) {
        return preferences.getLong(KEY_PIN_CODE_TIMEOUT_MILLIS_PREFERENCE_KEY, defaultValue);
    }

    public void setPinCodeTimeout(long pinCodeTimeout) {
        preferences.edit().putLong(KEY_PIN_CODE_TIMEOUT_MILLIS_PREFERENCE_KEY, pinCodeTimeout).apply();
    }


    /**
     * Turns the lock flag off and removes the pin code and its salt in a single edit, but leaves
     * the timeout and the secret question in place.
     */
    public void removePinCode(boolean commit) {
        SharedPreferences.Editor editor = preferences.edit()
                .putBoolean(context.getString(R.string.preference_key_passcode_enabled), false)
                .remove(KEY_PIN_CODE_PASSWORD)
                .remove(KEY_PIN_CODE_PASSWORD_SALT_PREFERENCE_KEY);

        // commit() writes synchronously before returning, which suits callers that need the
        // removal saved right away; apply() returns at once and writes in the background.
        if (commit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }


    /**
     * Removes the question, the answer and the question salt together, and leaves the pin code
     * keys untouched.
     */
    public void removeSecretQuestion() {
        preferences.edit()
                .remove(KEY_SECRET_QUESTION)
                .remove(KEY_SECRET_QUESTION_SALT_PREFERENCE_KEY)
                .remove(KEY_SECRET_ANSWER)
                .apply();
    }

    public String getOpenLinkInNewTabUponStartup() {
        // Returns an empty string rather than null when nothing has been stored.
        return preferences.getString(KEY_OPEN_LINK_UPON_STARTUP, "");
    }

    public void setOpenLinkInNewTabUponStartup(String openLinkInNewTabUponStartup) {
        preferences.edit().putString(KEY_OPEN_LINK_UPON_STARTUP, openLinkInNewTabUponStartup).apply();
    }


    /**
     * Writes made through this object bypass the typed setters and their key constants.
     */
    public SharedPreferences getPreferences() {
        return preferences;
    }

    /**
     * Stored as a JSON array of longs; returns null both when nothing is stored and when parsing
     * throws, so callers cannot tell the two cases apart.
     */
    public List<Long> getTabOrders() {
        String string = preferences.getString(KEY_TAB_ORDERS, null);
        if (string == null) {
            return null;
        }
        try {
            Type listType = new TypeToken<List<Long>>() {
            }.getType();
            return new Gson().fromJson(string, listType);
        } catch (Exception ex) {
            return null;
        }

    }

    /**
     * Gson turns a null list into the JSON text null, which getTabOrders parses back to null.
     */
    public void setTabsOrder(List<Long> orders) {
        preferences.edit().putString(KEY_TAB_ORDERS, new Gson().toJson(orders)).apply();
    }

    /**
     * Stays true until setDownloadsWasClicked runs, because no method writes true back.
     */
    public boolean isFirstDownloadsClick() {
        return preferences.getBoolean(KEY_IS_FIRST_DOWNLOADS_BUTTON_CLICK, true);
    }

    public void setDownloadsWasClicked() {
        preferences.edit().putBoolean(KEY_IS_FIRST_DOWNLOADS_BUTTON_CLICK, false).apply();
    }

    /**
     * Returns 0 when nothing has been stored; forceExpireLastActiveMillis writes -9999 instead.
     */
    public long getLastAppActiveMillis() {
        return preferences.getLong(LAST_APP_ACTIVE_MILLIS_PREFERENCE_KEY, 0);
    }

    public void setLastAppActiveMillis(long ts) {
        preferences.edit().putLong(LAST_APP_ACTIVE_MILLIS_PREFERENCE_KEY, ts).apply();
    }

    public boolean isVpnConnected() {
        return preferences.getBoolean(KEY_IS_VPN_CONNECTED, false);
    }

    public void setVpnConnected(boolean isVpnConnected) {
        preferences.edit().putBoolean(KEY_IS_VPN_CONNECTED, isVpnConnected).apply();
    }

    @Nullable
    public SearchEngine getDefaultSearchEngine() {
        String rawValue = preferences.getString(KEY_DEF_SEARCH_ENGINE, null);
        if (rawValue == null) {
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(rawValue, SearchEngine.class);
    }

    public void setDefaultSearchEngine(SearchEngine newSearchEngine) {
        preferences.edit().putString(KEY_DEF_SEARCH_ENGINE,
                new Gson().toJson(newSearchEngine)).apply();
    }

    public int getLastShownInterstitialIndex() {
        return preferences.getInt(KEY_LAST_SHOWN_INTERSTITIAL, 0);
    }

    public void setLastShownInterstitialIndex(int lastShownInterstitialIndex) {
        preferences.edit().putInt(KEY_LAST_SHOWN_INTERSTITIAL, lastShownInterstitialIndex).apply();
    }

    /**
     * The default of -1 tells "never written" apart from a stored count of 0; the setter uses
     * commit(), so the value is written before it returns.
     */
    public int getLaunchNumberAfterSubscription() {
        return preferences.getInt(KEY_LAUNCH_NUMBER_AFTER_SUBSCRIPTION, -1);
    }

    public void setLaunchNumberAfterSubscription(int launchNumberAfterSubscription) {
        preferences.edit().putInt(KEY_LAUNCH_NUMBER_AFTER_SUBSCRIPTION, launchNumberAfterSubscription).commit();
    }

    public int getDownloadCount() {
        return preferences.getInt(KEY_DOWNLOAD_NUMBER, 0);
    }

    public void setDownloadNumber(int downloadCount) {
        preferences.edit().putInt(KEY_DOWNLOAD_NUMBER, downloadCount).apply();
    }

    public boolean isRateApp() {
        return preferences.getBoolean(KEY_IS_RATE, false);
    }

    public void setIsRate(boolean isRate) {
        preferences.edit().putBoolean(KEY_IS_RATE, isRate).apply();
    }

    public boolean gottaShowExpiredScreen() {
        return preferences.getBoolean(KEY_GOTTA_SHOW_EXPIRED_SCREEN, false);
    }

    public void setGottaShowExpiredScreen(boolean isGottaShowExpiredScreen) {
        preferences.edit().putBoolean(KEY_GOTTA_SHOW_EXPIRED_SCREEN, isGottaShowExpiredScreen).apply();
    }

    /**
     * When nothing has been stored (0), this returns the current time minus 25 hours instead; for
     * example, a call at 12:00 on one day returns 11:00 on the previous day.
     */
    public long getLastAppearedRateUsTimestamp() {

        long timestamp = preferences.getLong(KEY_LAST_APPEARED_NOT_NOW_TIMESTAMP, 0);
        if (timestamp != 0) {
            return timestamp;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.HOUR, -25);
        return calendar.getTimeInMillis();
    }

    public void setLastAppearedRateUsTimestamp(long timestamp) {
        preferences.edit().putLong(KEY_LAST_APPEARED_NOT_NOW_TIMESTAMP, timestamp).apply();
    }

    public long getVideoImageViewCount() {
        return preferences.getLong(KEY_VIDEO_IMAGES_VIEW_COUNT, 0);
    }

    /**
     * Reads the current count and writes it back plus one, so the first call with nothing stored
     * writes 1.
     */
    public void incrementVideoImageViewCount() {
        preferences.edit().putLong(KEY_VIDEO_IMAGES_VIEW_COUNT, getVideoImageViewCount() + 1).apply();
    }

    public boolean getPinCodeChallengeCancelled() {
        return preferences.getBoolean(KEY_PIN_CHALLENGE_CANCELLED, false);
    }

    public void setPinCodeChallengeCancelled(boolean isPinCodeChallengeCancelled) {
        preferences.edit().putBoolean(KEY_PIN_CHALLENGE_CANCELLED, isPinCodeChallengeCancelled).apply();
    }

    /**
     * Parses the JSON written by setFilesScreenSettings; Gson returns null for a null string, so
     * this is null until settings have been saved.
     */
    public Pair<FilesViewModel.Sort, FilesViewModel.SortOrder> getFilesSort() {
        Gson gson = new Gson();
        String rawValue = preferences.getString(KEY_FILES_SORT, null);
        return gson.fromJson(rawValue, new TypeToken<Pair<FilesViewModel.Sort, FilesViewModel.SortOrder>>() {
        }.getType());
    }

    /**
     * Per-sort order map, read in the same way as getFilesSort and likewise null before the first
     * save.
     */
    public Map<FilesViewModel.Sort, FilesViewModel.SortOrder> getSortOrders() {
        Gson gson = new Gson();
        String rawValue = preferences.getString(KEY_FILES_SORT_ORDER, null);
        return gson.fromJson(rawValue, new TypeToken<Map<FilesViewModel.Sort, FilesViewModel.SortOrder>>() {
        }.getType());
    }

    public String getSavedFilter() {
        return preferences.getString(KEY_FILES_FILTER, null);
    }

    /**
     * All four values go into one editor, so they are saved together; listMode must not be null
     * because toString() is called on it, and getListMode later returns that string.
     */
    public void setFilesScreenSettings(String filesFilter, Pair<FilesViewModel.Sort, FilesViewModel.SortOrder> filesSort, Map<FilesViewModel.Sort, FilesViewModel.SortOrder> sortOrders, Serializable listMode) {
        Gson gson = new Gson();
        preferences.edit()
                .putString(KEY_FILES_FILTER, filesFilter)
                .putString(KEY_FILES_SORT, gson.toJson(filesSort))
                .putString(KEY_FILES_SORT_ORDER, gson.toJson(sortOrders))
                .putString(KEY_FILES_LIST_MODE, listMode.toString())
                .apply();
    }

    public String getListMode() {
        return preferences.getString(KEY_FILES_LIST_MODE, null);
    }

    /**
     * Stores the question and the answer together in one edit; the question salt is set separately
     * through setSecretQuestionSalt.
     */
    public void setSecretAnswer(String secretQuestion, String secretAnswer) {
        preferences.edit()
                .putString(KEY_SECRET_QUESTION, secretQuestion)
                .putString(KEY_SECRET_ANSWER, secretAnswer)
                .apply();
    }

    public String getSecretAnswer() {
        return preferences.getString(KEY_SECRET_ANSWER, null);
    }

    public String getSecurityQuestion() {
        return preferences.getString(KEY_SECRET_QUESTION, null);
    }

    /**
     * -9999 is less than any real epoch timestamp, so this value reads as older than any genuine
     * last-active time; commit() saves it before returning.
     */
    public void forceExpireLastActiveMillis() {
        preferences.edit().putLong(LAST_APP_ACTIVE_MILLIS_PREFERENCE_KEY, -9999).commit();
    }
}
