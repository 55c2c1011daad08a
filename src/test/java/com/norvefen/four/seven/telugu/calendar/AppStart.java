/*
 * Starts the app as a device would, with no assertions: any missing started activity, action bar
 * or calendar view ends the run with an exception. The splash is built from the manifest's launch
 * intent, the clock is advanced past its delay, and the activity it queued is built in turn. Its
 * drawn window goes to a PNG under target and its tabs and month are printed.
 */
package com.norvefen.four.seven.telugu.calendar;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, with Robolectric as its host: launches the manifest's launcher activity, lets
 * the splash run out, opens what it started and saves a picture of that screen. Run it with
 * mvn test -Dtest=AppStart (the README's start).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Activity splash = launch(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        // Three seconds passes the splash's 2000 ms delay, so its start intent is queued before it
        // is read below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Activity main = launch(shadowOf(splash).getNextStartedActivity());
        // Runs whatever the new activity posted during setup, so the drawing shows its settled
        // state.
        shadowOf(Looper.getMainLooper()).idle();

        View screen = main.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; createBitmap throws if either side is
        // zero.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The relative path resolves against the working directory, which is the project root
        // under Maven.
        File file = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        ActionBar actionBar = main.getActionBar();
        System.out.println("Launched " + splash.getLocalClassName() + ", finishing: " + splash.isFinishing() + ", started " + main.getLocalClassName());
        for (int i = 0; i < actionBar.getTabCount(); i++) {
            System.out.println("Tab " + i + ": " + actionBar.getTabAt(i).getText()
                    + (actionBar.getSelectedNavigationIndex() == i ? " (selected)" : ""));
        }
        CalendarView calendar = (CalendarView) main.findViewById(R.id.dialogCalendarView);
        // getMonth is zero-based, as the +1 shows, so January 2014 prints as 1/2014.
        System.out.println("Month shown: " + (calendar.getMonth() + 1) + "/" + calendar.getYear());
        System.out.println("Screen saved to " + file.getAbsolutePath());
    }

    /**
     * Resolves the intent's component to a class and builds it with the intent itself, so
     * getIntent inside the activity sees it, then runs setup() through the lifecycle.
     */
    private static Activity launch(Intent intent) throws ClassNotFoundException {
        return Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }
}
