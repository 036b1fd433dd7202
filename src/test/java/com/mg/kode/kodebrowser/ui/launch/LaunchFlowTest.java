package com.mg.kode.kodebrowser.ui.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.application.KodeApplication;
import com.mg.kode.kodebrowser.ui.home.HomeActivity;
import com.mg.kode.kodebrowser.ui.onboarding.OnboardingActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J1: a first launch goes through onboarding to home with the default tiles; the next launch goes home. */
@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest {

    private final KodeApplication app = (KodeApplication) RuntimeEnvironment.getApplication();

    private Intent launch() throws InterruptedException {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, LaunchActivity.class);
        Robolectric.buildActivity(LaunchActivity.class, launcher).setup();
        return nextStarted();
    }

    private Intent nextStarted() throws InterruptedException {
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null) return started;
            Thread.sleep(100);
        }
        return null;
    }

    @Test
    public void firstLaunchShowsOnboardingThenHomeAndTheNextLaunchGoesHome() throws Exception {
        Intent onboarding = launch();
        assertNotNull(onboarding);
        assertEquals(OnboardingActivity.class.getName(), onboarding.getComponent().getClassName());

        OnboardingActivity pages = Robolectric.buildActivity(OnboardingActivity.class, onboarding).setup().get();
        pages.findViewById(R.id.tv_onboard_skip).performClick();
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        Robolectric.buildActivity(HomeActivity.class, home).setup();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(6, app.getApplicationComponent().getQuickLaunchRepository().getAllQuickLaunch().blockingFirst().size());
        assertEquals(HomeActivity.class.getName(), launch().getComponent().getClassName());
    }
}
