/*
 * Checks under Robolectric that Metro's running state for the application context starts false, is
 * true after start and is false again after stop.
 */
package com.lanmelix;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MetroTest {

    @Test
    public void startAndStopAreKept() {
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(Metro.isRunning(context));
        Metro.start(context);
        assertTrue(Metro.isRunning(context));
        Metro.stop(context);
        assertFalse(Metro.isRunning(context));
    }
}
