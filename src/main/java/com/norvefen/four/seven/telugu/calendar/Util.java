package com.norvefen.four.seven.telugu.calendar;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * @Description Utility class for storing static and common method of
 *              application
 * 
 */
public class Util {

	/**
	 * This is global state for the whole process. Both fragments read it in onDestroyView to
	 * decide whether to remove themselves.
	 */
	public static boolean isBackPressed = false;

	/**
	 * @return the isBackPressed
	 */
	public static boolean isBackPressed() {
		return isBackPressed;
	}

	/**
	 * @param isBackPressed
	 *            the isBackPressed to set
	 */
	public static void setBackPressed(boolean isBackPressed) {
		Util.isBackPressed = isBackPressed;
	}

	/**
	 * @Description
	 * @uses checks whether the active network is available
	 * @param context
	 * @return true if there is an available active network else return false
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// A null active network counts as unavailable.
		return activeNetworkInfo != null ? activeNetworkInfo.isAvailable()
				: false;
	}

	/**
	 * @Description
	 * @uses checks whether the mobile network is connected or any other
	 *       network is active
	 * @param context
	 * @return true if the mobile network is connected or an active network
	 *         exists, otherwise false
	 */
	public static boolean is3GEnabled(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// Returns true if the mobile network is connected, or if any active network exists.
		// Returns false only when neither is true.
		if (ni != null && ni.isAvailable() && ni.isConnected())
			Log.i("Inside is3GEnabled mobileNetwork::::::::::::", "PASSED");
		else if (cm.getActiveNetworkInfo() != null)
			Log.i("CHECKING ANY ACTIVE NETWORK...",
					"IDENTIFIED A ACTIVE NETWORK..");
		else
			return false;
		return true;
	}

	/**
	 * @Description method returns the given date formatted with the given
	 *              output format
	 * @param date
	 * @param outFormat
	 * @return String object
	 */
	public String getDateInFormat(Date date, String outFormat) {
		// The format is built on every call and uses the default locale and time zone. "MMdd"
		// always gives four digits, e.g. "0305".
		return new SimpleDateFormat(outFormat).format(date);
	}

	public String getDateInFormat(Calendar calendar, String outFormat) {
		return getDateInFormat(calendar.getTime(), outFormat);
	}

	public static boolean isMyServiceRunning(Context context) {
		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Integer.MAX_VALUE asks for every running service so MyService is not missed.
		for (ActivityManager.RunningServiceInfo service : manager
				.getRunningServices(Integer.MAX_VALUE)) {
			// Only the class name is compared, so a service with the same class name in another
			// process also matches.
			if (MyService.class.getName().equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}
}
