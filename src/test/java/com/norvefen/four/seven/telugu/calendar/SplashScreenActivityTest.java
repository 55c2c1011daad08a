package com.norvefen.four.seven.telugu.calendar;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    @Test
    public void launcherShowsTheSplashThenOpensMainActivityAndFinishes() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Built from the resolved class rather than from SplashScreenActivity directly, so the
        // manifest's launcher entry is what gets tested.
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        assertEquals(SplashScreenActivity.class, splash.getClass());
        assertNotNull(((ImageView) splash.findViewById(R.id.imageViewLogo)).getDrawable());
        assertEquals(splash.getString(R.string.lbl_copyrights),
                ((TextView) splash.findViewById(R.id.textViewCopyrights)).getText().toString());
        // idleFor moves the clock forward cumulatively; the two one-second steps together reach
        // exactly 2000 ms, when the delayed start is due.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
