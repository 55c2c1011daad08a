/*
 * Counts calls to app_launched in the apprater preferences and, once five calls have been made and
 * two days have passed since the first, shows a three-button rate dialog. A static listener hears
 * on every call whether the dialog is up and, when it closes, whether the caller should go on to
 * exit, so it must be set before app_launched runs. Rate and No thanks store a flag that ends all
 * later counting and prompts.
 */
package com.norvefen.four.seven.telugu.calendar;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * @Description Counts the uses of the app and, once enough uses and days
 *              have passed, asks the user on exit to rate it
 * 
 */
public class AppRater {

	/**
	 * Both limits must hold at once, so a user who reaches five calls on the first day waits until
	 * the second.
	 */
	private static final int DAYS_UNTIL_PROMPT = 2;
	private static final int LAUNCHES_UNTIL_PROMPT = 5;

	private static final String PREFS_NAME = "apprater";
	private static final String KEY_DONT_SHOW_AGAIN = "dontshowagain";
	private static final String KEY_LAUNCH_COUNT = "launch_count";
	private static final String KEY_DATE_FIRST_LAUNCH = "date_firstlaunch";

	private static RateDialogDismissListener rateDialogDismissListener;

	/**
	 * Tells the caller whether the rate dialog holds off the exit and, once
	 * it closes, whether the app should exit.
	 */
	public interface RateDialogDismissListener {
		void onDialogDismiss(boolean isExitApp);

		void isDialogShowing(boolean isDialogShowing);
	}

	public static void setRateDialogDismissListener(
			RateDialogDismissListener listener) {
		rateDialogDismissListener = listener;
	}

	public static void app_launched(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, 0);
		if (prefs.getBoolean(KEY_DONT_SHOW_AGAIN, false)) {
			rateDialogDismissListener.isDialogShowing(false);
			return;
		}
		SharedPreferences.Editor editor = prefs.edit();
		// The count includes this call, so the fifth call is the first that can reach the limit of
		// five.
		long launchCount = prefs.getLong(KEY_LAUNCH_COUNT, 0) + 1;
		editor.putLong(KEY_LAUNCH_COUNT, launchCount);
		long dateFirstLaunch = prefs.getLong(KEY_DATE_FIRST_LAUNCH, 0);
		// Zero marks a date that was never stored, so the first counted call records its own time.
		if (dateFirstLaunch == 0) {
			dateFirstLaunch = System.currentTimeMillis();
			editor.putLong(KEY_DATE_FIRST_LAUNCH, dateFirstLaunch);
		}
		// commit writes synchronously, so the count and date are stored before the check below.
		editor.commit();

		// The 24L keeps the product in long arithmetic: two days is 172,800,000 ms after the first
		// call.
		if (launchCount >= LAUNCHES_UNTIL_PROMPT
				&& System.currentTimeMillis() >= dateFirstLaunch
						+ DAYS_UNTIL_PROMPT * 24L * 60 * 60 * 1000) {
			showRateDialog(context, prefs);
			// show() returns before any answer, so true is sent now and dismissed sends false
			// later.
			rateDialogDismissListener.isDialogShowing(true);
			return;
		}
		rateDialogDismissListener.isDialogShowing(false);
	}

	private static void showRateDialog(final Context context,
			final SharedPreferences prefs) {
		new AlertDialog.Builder(context)
				.setTitle(R.string.app_name)
				.setMessage("If you enjoy using this app, please take a moment to rate it. Thanks for your support!")
				.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
								.parse("market://details?id="
										+ context.getPackageName())));
						neverAskAgain(prefs);
						dismissed(true);
					}
				})
				.setNeutralButton("Remind me later",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Count and date are left past both limits, so the next call
								// prompts again.
								dismissed(true);
							}
						})
				.setNegativeButton("No thanks",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								neverAskAgain(prefs);
								dismissed(true);
							}
						})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						// Cancelling, as with the back key, reports false so the caller stays in
						// the app.
						dismissed(false);
					}
				}).show();
	}

	private static void neverAskAgain(SharedPreferences prefs) {
		prefs.edit().putBoolean(KEY_DONT_SHOW_AGAIN, true).commit();
	}

	private static void dismissed(boolean isExitApp) {
		rateDialogDismissListener.isDialogShowing(false);
		rateDialogDismissListener.onDialogDismiss(isExitApp);
	}
}
