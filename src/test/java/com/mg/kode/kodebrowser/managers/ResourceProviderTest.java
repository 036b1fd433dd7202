/*
 * Checks under Robolectric that ResourceProvider, built on the test application, returns the app's
 * own app-name string resource rather than one from another package.
 */
package com.mg.kode.kodebrowser.managers;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import com.mg.kode.kodebrowser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourceProviderTest {

    @Test
    public void readsTheAppsOwnResourcesOnTheHost() {
        ResourceProvider provider = new ResourceProvider(RuntimeEnvironment.getApplication());
        assertEquals("Kode Browser", provider.getString(R.string.app_name));
    }
}
