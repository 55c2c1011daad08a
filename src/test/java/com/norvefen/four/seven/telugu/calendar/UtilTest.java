/*
 * Checks Util's two network tests against Robolectric's connectivity shadow: both pass with its
 * default networks, is3GEnabled still passes when only Wi-Fi is active, and both fail with no
 * active network.
 */
package com.norvefen.four.seven.telugu.calendar;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void networkChecksAnswerFromConnectivityManager() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager connectivity = shadowOf(manager);
        // The shadow's default active network is connected, so both checks start true.
        assertTrue(Util.isNetworkAvailable(context));
        assertTrue(Util.is3GEnabled(context));

        // Another active network counts for is3GEnabled when the mobile one is gone
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        // The Wi-Fi info comes from the manager itself, so it keeps the shadow's default connected
        // state.
        connectivity.setActiveNetworkInfo(manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI));
        assertTrue(Util.is3GEnabled(context));

        // With no active network, both must answer false whatever other networks the shadow holds.
        connectivity.setActiveNetworkInfo(null);
        assertFalse(Util.isNetworkAvailable(context));
        assertFalse(Util.is3GEnabled(context));
    }
}
