/*
 * Schedules MyService through AlarmManager to start every minute while any widget exists, and
 * cancels that schedule when the last widget is removed. onUpdate builds a PendingIntent for the
 * service with request code 0 and sets a repeating alarm; onDisabled builds an equal PendingIntent
 * so that cancel matches the same alarm.
 */
package com.norvefen.four.seven.telugu.calendar;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

/**
 * @Description It will display telugu calendar always on the screen
 * 
 */
public class TeluguCalendarWidget extends AppWidgetProvider {

	private PendingIntent service = null;

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		final AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		final Calendar time = Calendar.getInstance();
		// Zeroing minute, second and millisecond puts the first trigger at the start of the
		// current hour, e.g. 14:37:12 becomes 14:00:00.
		time.set(Calendar.MINUTE, 0);
		time.set(Calendar.SECOND, 0);
		time.set(Calendar.MILLISECOND, 0);
		final Intent intent = new Intent(context, MyService.class);
		if (service == null) {
			service = PendingIntent.getService(context, 0, intent,
					PendingIntent.FLAG_CANCEL_CURRENT);
		}
		// The interval is 1 * 60 * 1000 = 60,000 ms, and RTC alarms follow wall-clock time without
		// waking a sleeping device.
		alarmManager.setRepeating(AlarmManager.RTC, time.getTime().getTime(), 1 * 60 * 1000,
				service);
	}

	@Override
	public void onDisabled(Context context) {
		AlarmManager alarm = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		// A NEW PROVIDER INSTANCE IS CREATED PER BROADCAST, SO REBUILD THE
		// MATCHING PENDING INTENT TO CANCEL THE ALARM
		if (service == null) {
			service = PendingIntent.getService(context, 0, new Intent(context,
					MyService.class), PendingIntent.FLAG_CANCEL_CURRENT);
		}
		alarm.cancel(service);
	}

}
