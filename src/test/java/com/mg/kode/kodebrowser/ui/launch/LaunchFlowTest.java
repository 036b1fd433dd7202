/*
 * Drives the app's launch screen under Robolectric and checks which activity it starts next, for a
 * fresh install, an install with a passcode set, and one whose remote config forces an update.
 * Each test goes through launch(), which builds LaunchActivity from a launcher intent and then
 * waits in nextStarted() for the first activity it starts. That wait moves the main looper's clock
 * forward and also sleeps in real time, so a start that comes after a posted delay or from another
 * thread is still seen. Remote-config values are set as Firebase defaults by setRemoteConfig,
 * which polls RemoteConfigManager until it reports the new flag.
 */
package com.mg.kode.kodebrowser.ui.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.mg.kode.kodebrowser.R;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.mg.kode.kodebrowser.application.KodeApplication;
import com.mg.kode.kodebrowser.managers.RemoteConfigManager;
import com.mg.kode.kodebrowser.ui.home.HomeActivity;
import com.mg.kode.kodebrowser.ui.onboarding.OnboardingActivity;
import com.mg.kode.kodebrowser.ui.settings.passcode.PassCodeActivity;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J1: a first launch goes through onboarding to home with the default tiles; the next launch goes
 * home, and asks for the passcode when one is set; remote config asking for a newer version shows the force-update screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest {

    /**
     * The Robolectric application, cast so the tests can reach its application component.
     * Robolectric gives each test a new application, so preferences written in one test do not
     * carry over to the next.
     */
    private final KodeApplication app = (KodeApplication) RuntimeEnvironment.getApplication();

    private Intent launch() throws InterruptedException {
        // An ACTION_MAIN intent with the launcher category, so the activity sees the same intent
        // as a tap on the home-screen icon.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, LaunchActivity.class);
        Robolectric.buildActivity(LaunchActivity.class, launcher).setup();
        return nextStarted();
    }

    private Intent nextStarted() throws InterruptedException {
        // This loop runs at most 60 rounds, each advancing looper time by 250 ms and sleeping 100
        // ms. That is 15 s of looper time and about 6 s of wall time before it gives up.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null) return started;
            // The real-time pause lets background threads post their results onto the main looper
            // before the next idle.
            Thread.sleep(100);
        }
        // Nothing was started in time. Callers that go straight to getComponent() then fail with a
        // NullPointerException instead of an assertion message.
        return null;
    }

    @Test
    public void firstLaunchShowsOnboardingThenHomeAndTheNextLaunchGoesHome() throws Exception {
        Intent onboarding = launch();
        assertNotNull(onboarding);
        assertEquals(OnboardingActivity.class.getName(), onboarding.getComponent().getClassName());

        OnboardingActivity pages = Robolectric.buildActivity(OnboardingActivity.class, onboarding).setup().get();
        pages.findViewById(R.id.tv_onboard_skip).performClick();
        // Runs the work posted by the click, so the start of the next activity is recorded before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        Robolectric.buildActivity(HomeActivity.class, home).setup();
        // Home is created and the looper drained before the tile count is read. blockingFirst()
        // takes only the repository stream's first emission, which must already hold 6 items.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(6, app.getApplicationComponent().getQuickLaunchRepository().getAllQuickLaunch().blockingFirst().size());
        // A second launch in the same test, after onboarding was skipped, must go straight to
        // home.
        assertEquals(HomeActivity.class.getName(), launch().getComponent().getClassName());
    }

    private void setRemoteConfig(boolean forceUpdate, long latestVersion) throws InterruptedException {
        Map<String, Object> values = new HashMap<>();
        values.put("Settings_ForceUpdate_IsActive", forceUpdate);
        values.put("Settings_ForceUpdate_LatestVersionCode", latestVersion);
        // The values are set as defaults, not fetched, so the test needs no network.
        // setDefaultsAsync completes later, hence the polling below.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(values);
        // The loop takes up to 100 rounds of idle plus 20 ms, about 2 s. It stops early once the
        // manager reports the wanted flag. Only the flag is compared, not the version code.
        for (int i = 0; i < 100 && RemoteConfigManager.getInstance().isForceUpdateActive() != forceUpdate; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void aNewerVersionInRemoteConfigShowsTheForceUpdateScreen() throws Exception {
        RemoteConfigManager.getInstance();
        shadowOf(Looper.getMainLooper()).idle();
        // Creates the manager singleton and lets its posted work and 200 ms pass before the
        // defaults are changed.
        Thread.sleep(200);
        setRemoteConfig(true, 291L);
        try {
            assertEquals(ForceUpdateActivity.class.getName(), launch().getComponent().getClassName());
        } finally {
            // Turns the forced update off again even when the assertion fails.
            // FirebaseRemoteConfig is a process-wide singleton, so a forced update could otherwise
            // leak into other tests.
            setRemoteConfig(false, 0L);
        }
    }

    @Test
    public void withAPasscodeSetHomeAsksForIt() throws Exception {
        app.getApplicationComponent().getApplicationPreferences().edit()
                .putString("migrated_new", "yes")
                .putBoolean(app.getString(R.string.preference_key_is_onboarding_shown), true).commit();
        app.getApplicationComponent().getAppLock().setPassCode("1234");

        Intent home = launch();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        Robolectric.buildActivity(HomeActivity.class, home).setup();
        // The passcode screen is started by home's setup, not by the launch screen, so a second
        // wait follows building HomeActivity.
        assertEquals(PassCodeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
