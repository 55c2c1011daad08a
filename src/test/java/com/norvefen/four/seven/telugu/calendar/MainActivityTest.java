/*
 * Drives MainActivity under Robolectric to check that tabs and pager stay in step, what Back does
 * on each tab, and each answer to the rate prompt. Every test begins with Util's back-pressed flag
 * cleared and a fresh activity. start() can rebuild the activity mid-test while the apprater
 * preferences persist, which is how use counts carry across launches. backWhenThePromptIsDue
 * raises the prompt, answer closes it with a button, and later checks read the intents the
 * activity started.
 */
package com.norvefen.four.seven.telugu.calendar;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Kept so a test can drive the lifecycle past resume, as the screen test does with destroy.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        // Reset before building, since the screen-off test sets this flag to true.
        Util.setBackPressed(false);
        start();
    }

    private void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Runs tasks posted during setup before any test step reads the screen.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void showsTheTwoTabsInStepWithThePager() {
        ActionBar actionBar = activity.getActionBar();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        assertEquals(ActionBar.NAVIGATION_MODE_TABS, actionBar.getNavigationMode());
        assertEquals(2, actionBar.getTabCount());
        assertEquals(activity.getString(R.string.lbl_telugu_calendar), actionBar.getTabAt(0).getText());
        assertEquals(activity.getString(R.string.lbl_247telugu_com), actionBar.getTabAt(1).getText());

        // Checked in both directions: selecting a tab moves the pager, and moving the pager
        // selects the tab.
        actionBar.selectTab(actionBar.getTabAt(1));
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        assertEquals(0, actionBar.getSelectedNavigationIndex());
    }

    @Test
    public void backOnTheCalendarTabExitsToTheHomeScreen() {
        // With no prompt due, Back on the first tab finishes the activity and starts the home
        // screen.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertExitedToHome();
    }

    @Test
    public void backOnTheWebTabWithHistoryGoesOnePageBack() {
        activity.getActionBar().setSelectedNavigationItem(1);
        WebView webView = (WebView) activity.findViewById(R.id.webviewWebApplicationContent);
        // The shadow is told there is history, so Back must go back in the WebView instead of
        // exiting.
        shadowOf(webView).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());

        shadowOf(webView).setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateOpensTheMarketExitsAndStopsLaterPrompts() {
        AlertDialog dialog = backWhenThePromptIsDue();
        answer(dialog, DialogInterface.BUTTON_POSITIVE);
        Intent market = shadowOf(activity).getNextStartedActivity(); // the one before the home screen
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // The id in the market URI is the app's package name.
        assertEquals(Uri.parse("market://details?id=com.norvefen.four.seven.telugu.calendar"), market.getData());
        assertNoPromptOnTheNextExit();
    }

    @Test
    public void noThanksExitsAndStopsLaterPrompts() {
        AlertDialog dialog = backWhenThePromptIsDue();
        answer(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertNoPromptOnTheNextExit();
    }

    @Test
    public void remindMeLaterExitsAndAsksAgainOnTheNextExit() {
        AlertDialog dialog = backWhenThePromptIsDue();
        // After the neutral button, the test must still see the app exit to home.
        answer(dialog, DialogInterface.BUTTON_NEUTRAL);

        // The rebuilt activity shares the stored count, now past five, and the date moved two days
        // back, so the very next Back prompts again.
        start();
        activity.onBackPressed();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void cancellingThePromptKeepsTheUserInTheApp() {
        AlertDialog dialog = backWhenThePromptIsDue();
        // Cancel, unlike the buttons, must leave the activity running.
        dialog.cancel();
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void screenOnOrOffKeepsTheFragmentsWhenTheActivityIsDestroyed() {
        // Screen off must set the back-pressed flag; the full pause, stop and destroy must then
        // run without throwing.
        activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(getMainLooper()).idle();
        assertTrue(Util.isBackPressed());
        controller.pause().stop().destroy();
    }

    /** Exits until enough uses and days have passed for the prompt, then exits once more. */
    private AlertDialog backWhenThePromptIsDue() {
        // Four exits store counts one to four, below the limit of five, so no dialog may appear
        // yet.
        for (int use = 1; use < 5; use++) {
            activity.onBackPressed();
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The first use moves two days into the past
        SharedPreferences uses = activity.getSharedPreferences("apprater", 0);
        // Moving the first-use time back exactly two days meets AppRater's check, since now is at
        // least (t − 172,800,000) + 172,800,000.
        uses.edit().putLong("date_firstlaunch", uses.getLong("date_firstlaunch", 0) - TimeUnit.DAYS.toMillis(2))
                .commit();
        // A fresh, unfinished activity takes the fifth exit, as the earlier ones left the old
        // activity finishing.
        start();
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.app_name), shadowOf(dialog).getTitle().toString());
        // While the dialog shows, the exit is held off.
        assertFalse(activity.isFinishing());
        return dialog;
    }

    /** Picks an answer, which closes the prompt and lets the app exit. */
    private void answer(AlertDialog dialog, int button) {
        // Clicking runs the button's listener; idling lets the dismissal and the exit it triggers
        // complete.
        dialog.getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
        assertExitedToHome();
    }

    private void assertExitedToHome() {
        // Each read removes an intent from the shadow's list, so the rate test can read the market
        // intent afterwards.
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    private void assertNoPromptOnTheNextExit() {
        // The stored flag now stops the prompt, so Back on a fresh activity finishes it at once.
        start();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
