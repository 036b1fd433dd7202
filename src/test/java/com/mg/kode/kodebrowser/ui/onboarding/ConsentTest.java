/*
 * One Robolectric test that checks state before and after a single click on the consent screen's
 * accept button. The main looper is idled after the click, so work the click posts has run before
 * the assertions.
 */
package com.mg.kode.kodebrowser.ui.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanmelix.Metro;
import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.application.KodeApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J1/J24: accepting on the consent screen allows data collection, starts the SDK and opens onboarding. */
@RunWith(RobolectricTestRunner.class)
public class ConsentTest {

    @Test
    public void acceptingStartsDataCollectionAndOpensOnboarding() {
        KodeApplication app = (KodeApplication) RuntimeEnvironment.getApplication();
        // This precondition makes the later isRunning check prove that the click, not app
        // start-up, started the SDK.
        assertFalse(Metro.isRunning(app));

        GdprActivity consent = Robolectric.buildActivity(GdprActivity.class).setup().get();
        consent.findViewById(R.id.tv_accept_and_continue).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(Metro.isRunning(app));
        assertTrue(app.getApplicationComponent().getApplicationPreferences()
                .getBoolean(app.getString(R.string.preference_key_allow_data_collection), false));
        assertEquals(OnboardingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The consent screen must close itself, so back navigation from onboarding does not return
        // to it.
        assertTrue(consent.isFinishing());
    }
}
