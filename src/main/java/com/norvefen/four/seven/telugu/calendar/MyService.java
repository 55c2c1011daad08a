/*
 * Redraws every instance of the home-screen widget each time the service is started. It picks a
 * date image and a weekday image for today, refers to them as drawable resources by name, makes a
 * tap open the splash screen, and pushes the views through AppWidgetManager. Binding is not
 * offered.
 */
package com.norvefen.four.seven.telugu.calendar;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.widget.RemoteViews;

import java.util.Calendar;

public class MyService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	@Override
	public void onCreate() {
		super.onCreate();
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		buildUpdate();
		return super.onStartCommand(intent, flags, startId);
	}
	private void buildUpdate() {	
		RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.calendar_widget_layout);
		ComponentName thisWidget = new ComponentName(this, TeluguCalendarWidget.class);
		AppWidgetManager manager = AppWidgetManager.getInstance(this);
		Calendar todaysDate = Calendar.getInstance();
		// Outside 2014, fall back to January 1, 2014
		if (todaysDate.get(Calendar.YEAR) != Constants.YEAR_OF_THE_CALENDAR) {
			todaysDate.set(Calendar.DAY_OF_MONTH, 1);
			todaysDate.set(Calendar.MONTH, Calendar.JANUARY);
			todaysDate.set(Calendar.YEAR, Constants.YEAR_OF_THE_CALENDAR);
		}

		// With pattern MMdd, a date of March 5 gives the name img_0305, one drawable per day of
		// the year.
		String imageToBeLoaded = "img_" + new Util().getDateInFormat(todaysDate.getTime(), "MMdd");
		Uri imageUri = Uri.parse("android.resource://com.norvefen.four.seven.telugu.calendar/drawable/"	+ imageToBeLoaded);
		remoteViews.setImageViewUri(R.id.imageViewDateDetails, imageUri);
		
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so the names range from img_1 to
		// img_7.
		String imgDayToBeLoaded = "img_"+ todaysDate.get(Calendar.DAY_OF_WEEK);
		Uri imgDayUri = Uri.parse("android.resource://com.norvefen.four.seven.telugu.calendar/drawable/"+ imgDayToBeLoaded);
		remoteViews.setImageViewUri(R.id.imageViewDayDetails, imgDayUri);

		Intent intent = new Intent(this, SplashScreenActivity.class);
		PendingIntent pending = PendingIntent.getActivity(this, 0, intent, 0);
		remoteViews.setOnClickPendingIntent(R.id.linearLayoutAppWidget, pending);

		// Updating by ComponentName applies the same views to every placed TeluguCalendarWidget.
		manager.updateAppWidget(thisWidget, remoteViews);
	}
}
