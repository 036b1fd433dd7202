/*
 * Implements the app's passcode lock on top of AbstractAppLock, and keeps the salted PIN hash,
 * secret answer, timeout and last-active time in PreferenceManager. Activity callbacks drive it.
 * User interactions and unlocked foregrounds refresh the last-active time, and
 * onApplicationForeground asks shouldLockScreen whether the elapsed time exceeds the timeout
 * before it opens PassCodeActivity in unlock mode. PINs and secret answers are hashed with
 * CryptUtils.getSHA around a salt that is generated on first use and then stored, so checks must
 * hash the candidate exactly as the setters did. The recent activity, the passcode-screen flag and
 * the finished intent are held only in memory on this instance.
 */
package com.mg.kode.kodebrowser.managers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.WindowManager;

import com.mg.kode.kodebrowser.application.KodeApplication;
import com.mg.kode.kodebrowser.data.local.PreferenceManager;
import com.mg.kode.kodebrowser.ui.base.BaseActivity;
import com.mg.kode.kodebrowser.ui.launch.LaunchActivity;
import com.mg.kode.kodebrowser.ui.settings.passcode.PassCodeActivity;
import com.mg.kode.kodebrowser.utils.CryptUtils;
import com.millennialmedia.internal.utils.EnvironmentUtils;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

public class AppLock extends AbstractAppLock {

    private static final String FINGERPRINT_AUTH_ENABLED_PREFERENCE_KEY = "fingerprint_auth_enabled";
    /**
     * One second, which is 1000 ms. getTimeout returns this when the remote passcode timeout is 0.
     */
    public static final long DEFAULT_TIMEOUT = TimeUnit.SECONDS.toMillis(1);
    private static final String DEFAULT_PASSWORD_SALT = "DEFAULT_SALT_PLACEHOLDER";

    /**
     * Number of random bytes in a generated salt, not bits.
     */
    private final static int KEY_LENGTH = 256;

    private PreferenceManager preferenceManager;
    private Activity recentActivity;
    /**
     * Set through setPassCodeScreenActiveNow. While true, onApplicationForeground will not start a
     * second unlock screen.
     */
    private boolean isPassCodeScreenActiveNow = false;

    /**
     * Only stored here and handed back through getFinishedIntent. This class never reads it.
     */
    private Intent finishedIntent;

    public AppLock(PreferenceManager keyValueStorage) {
        this.preferenceManager = keyValueStorage;
    }

    @Override
    public boolean checkPassCode(String passCode) {
        // The candidate is hashed with the same PIN salt that setPassCode used. When no PIN is
        // installed, the hash is compared with an empty string instead of a stored value.
        passCode = getSaltedPassCode(passCode);
        String pinCodeFromStorage = preferenceManager.isPinCodeActuallyInstalled() ? preferenceManager.getPinCode() : "";
        return pinCodeFromStorage.equalsIgnoreCase(passCode);
    }

    @Override
    public void forceExpireLastActiveMillis() {
        preferenceManager.forceExpireLastActiveMillis();
    }

    @Override
    public Intent getFinishedIntent() {
        return finishedIntent;
    }

    @Override
    public long getLastActiveMillis() {
        return preferenceManager.getLastAppActiveMillis();
    }

    /**
     * Creates the salt lazily and persists it, so later calls reuse it and earlier hashed answers
     * still match. This salt is separate from the PIN salt.
     */
    public String getSaltForSecretQuestion() {
        String salt = preferenceManager.getSecretQuestionSalt();
        if(salt == null) {
            salt = generateSalt();
            preferenceManager.setSecretQuestionSalt(salt);
        }
        return salt;
    }

    @Override
    public String getSaltedSecretAnswer(@NotNull String answer) {
        String salt = getSaltForSecretQuestion();
        // The answer is wrapped twice on each side. For salt "S" and answer "cat" the string
        // hashed is "SScatSS". Setting and verifying must both go through this method to produce
        // equal hashes.
        answer = salt + salt + answer + salt + salt;
        answer = CryptUtils.getSHA(answer);
        return answer;
    }

    @Override
    public String getSecretAnswer() {
        return preferenceManager.getSecretAnswer();
    }

    private String getSaltedPassCode(String passCode) {
        String salt = getSaltForPin();

        // For salt "S" and PIN "1234" the string hashed is "S1234S".
        passCode = salt + passCode + salt;
        return CryptUtils.getSHA(passCode);
    }

    /**
     * The salt must persist for as long as the stored PIN hash does, because checkPassCode
     * rehashes candidates with it. It is generated and stored only when the preference returns
     * null.
     */
    private String getSaltForPin() {
        String salt = preferenceManager.getPinCodeSalt();
        if(salt == null) {
            salt = generateSalt();
            setPinCodeSalt(salt);
        }
        return salt;
    }

    @Override
    @NotNull
    public String getSecurityQuestion() {
        return preferenceManager.getSecurityQuestion();
    }

    @Override
    public long getTimeout() {
        // A remote value of 0 selects the fixed 1000 ms default. Any other value is passed as the
        // fallback for the stored per-user timeout. shouldLockScreen compares the result directly
        // with elapsed milliseconds.
        long defaultTimeoutFromConfig = RemoteConfigManager.getInstance().getPasscodeTimeoutInSeconds();
        if (defaultTimeoutFromConfig == 0) {
            return DEFAULT_TIMEOUT;
        } else {
            return preferenceManager.getPinCodeTimeout(defaultTimeoutFromConfig);
        }
    }

    @Override
    public boolean isLastInteractedWithInnerActivity() {
        // Logs the recent activity's toString as an analytics event, but only when an application
        // context is available.
        if(recentActivity != null) {
            Bundle bundle = new Bundle();
            bundle.putString("recent_activity", recentActivity.toString());
            if(EnvironmentUtils.getApplicationContext() != null) {
                KodeApplication applicationContext = (KodeApplication)EnvironmentUtils.getApplicationContext();
                applicationContext.getFirebaseAnalytics().logEvent("app_lock_isInnerActivity", bundle);
            }
        }
        // True only when an activity has been recorded and it is either PassCodeActivity or not a
        // BaseActivity. A null recent activity gives false.
        return this.recentActivity != null && (this.recentActivity instanceof PassCodeActivity || !(this.recentActivity instanceof BaseActivity));
    }

    @Override
    public boolean isPassCodeScreenActiveNow() {
        return isPassCodeScreenActiveNow;
    }

    @Override
    public boolean isPassCodeSecretQuestionSet() {
        return preferenceManager.isSecretQuestionSet();
    }

    @Override
    public boolean isPassCodeSet() {
        return preferenceManager.isPinCodeActuallyInstalled();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // With a PIN set, the window gets FLAG_SECURE, which keeps its content out of screenshots
        // and recent-apps thumbnails, and the last-active time is not refreshed here. Without a
        // PIN, the time is refreshed unless a lock is due or the paused activity is the passcode
        // screen.
        if (isPassCodeSet()) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            if(!shouldLockScreen(activity) && !(activity instanceof PassCodeActivity)) {
                setLastActiveMillis();
            }
        }
    }

    @Override
    public void onActivityUserInteraction(Activity activity) {
        // Touches on LaunchActivity do not count as activity.
        if (!(activity instanceof LaunchActivity)) {
            setLastActiveMillis();
        }
    }

    @Override
    public void onApplicationForeground(Activity activity, long minGracePeriod, boolean shouldCheckRecentContext) {
        // Repairs inconsistent state first. If the lock is flagged enabled but no PIN exists, the
        // flag is cleared and no lock check runs.
        if (preferenceManager.isAppLockEnabled() && !preferenceManager.isPinCodeActuallyInstalled()) {
            preferenceManager.setAppLockEnabled(false);
            return;
        }

        boolean shouldLock = shouldLockScreen(activity);

        // At launch the last-active time is expired instead of showing the PIN screen here, so the
        // next foreground check finds a lock due.
        if (shouldLock && activity instanceof LaunchActivity) {
            forceExpireLastActiveMillis();
            return;
        }

        // The unlock screen is shown only when all of these hold: a lock is due, the current
        // screen is not already PassCodeActivity, no passcode screen is flagged active, and either
        // the last activity was not an inner one or the caller forces the check.
        if (shouldLock && !(activity instanceof PassCodeActivity) && (!isLastInteractedWithInnerActivity() || shouldCheckRecentContext) && !isPassCodeScreenActiveNow) {
            showUnlockPinScreen(activity);
        }

        // When unlocked, each foreground counts as activity and restarts the timeout window.
        if(!shouldLock) {
            setLastActiveMillis();
        }
    }

    @Override
    public boolean pinChallengeCancelled() {
        return preferenceManager.getPinCodeChallengeCancelled();
    }

    @Override
    public void recentInteractionWith(Activity activity) {
        this.recentActivity = activity;
    }

    @Override
    public void setFinishedIntent(Intent intent) {
        this.finishedIntent = intent;
    }

    @Override
    public void setLastActiveMillis() {
        preferenceManager.setLastAppActiveMillis(System.currentTimeMillis());
    }

    @Override
    public void setPassCode(String passCode) {
        // Null clears the PIN and the secret question together.
        if (passCode == null) {
            preferenceManager.removePinCode(true);
            preferenceManager.removeSecretQuestion();
        } else {
            preferenceManager.setPinCode(getSaltedPassCode(passCode));
        }
    }

    @Override
    public void setPassCodeScreenActiveNow(boolean isPassCodeSecretQuestionScreenActiveNow) {
        this.isPassCodeScreenActiveNow = isPassCodeSecretQuestionScreenActiveNow;
    }

    @Override
    public void setPassCodeSecretQuestion(@NotNull String question, @NotNull String answer) {
        answer = getSaltedSecretAnswer(answer);
        preferenceManager.setSecretAnswer(question, answer);
    }

    @Override
    public void setPinChallengeCancelled(boolean cancelled) {
        preferenceManager.setPinCodeChallengeCancelled(cancelled);
    }

    @Override
    public void setTimeout(long ms) {
        preferenceManager.setPinCodeTimeout(ms);
    }

    @Override
    public boolean shouldLockScreen(Activity activity) {
        // The order of checks matters. A cancelled challenge forces a lock before anything else.
        // The unlock screen itself never locks, and no PIN means no lock. Only then is time
        // compared.
        if (pinChallengeCancelled()) {
            return true;
        }

        if (activity instanceof PassCodeActivity && ((PassCodeActivity) activity).getType() == AbstractAppLock.Companion.getUNLOCK_PIN()) {
            return false;
        }

        if (!isPassCodeSet()) {
            return false;
        }

        boolean shouldLockScreen;

        long lastMillis = getLastActiveMillis();
        long delta = System.currentTimeMillis() - lastMillis;
        long timeout = getTimeout();

        // A timestamp of 0 or less, meaning never recorded or forcibly expired, always locks.
        // Example: last active 10000, now 11500, timeout 1000 gives delta 1500, which is greater
        // than 1000, so the screen locks.
        shouldLockScreen = lastMillis <= 0 || delta > timeout;

        Timber.d("should lock screen? last active millis %s passed time %s timeout %s", lastMillis, delta, timeout);

        return shouldLockScreen;
    }

    @Override
    public void showUnlockPinScreen(Activity activity) {
        // The intent carries the milliseconds elapsed since last activity under the extra
        // "TimeSinceLastActive".
        Intent intent = PassCodeActivity.getIntent(activity.getApplication(), AbstractAppLock.Companion.getUNLOCK_PIN());

        long lastActiveMillis = getLastActiveMillis();
        long timeSinceLastActive = System.currentTimeMillis() - lastActiveMillis;
        intent.putExtra("TimeSinceLastActive", timeSinceLastActive);

        activity.startActivity(intent);
    }

    private String generateSalt() {
        // Fills 256 random bytes and returns them in Arrays.toString form, such as "[12, -7, …]".
        // If anything throws, it returns the Base64 of a fixed constant instead.
        byte[] salt = new byte[KEY_LENGTH];
        try {
            SecureRandom random = new SecureRandom();
            random.nextBytes(salt);
            return Arrays.toString(salt);
        } catch (Exception e) {
            return Base64.encodeToString(DEFAULT_PASSWORD_SALT.getBytes(), Base64.DEFAULT);
        }
    }

    private void setPinCodeSalt(String salt) {
        preferenceManager.setPinCodeSalt(salt);
    }

}
