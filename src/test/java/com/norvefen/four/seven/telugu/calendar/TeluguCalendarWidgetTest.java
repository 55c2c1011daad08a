/*
 * Checks the home-screen widget: adding one schedules a repeating one-minute alarm aimed at
 * MyService, and disabling the provider cancels it. MyService must then fill every widget with
 * date and weekday images and a click target that starts SplashScreenActivity. WidgetHost,
 * registered through @Config, hands each provider-wide update to the provider's widget ids, so the
 * views can be read back per widget.
 */
package com.norvefen.four.seven.telugu.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TeluguCalendarWidgetTest.WidgetHost.class)
public class TeluguCalendarWidgetTest {

    /** The launcher's part: Robolectric drops updates sent to a provider, so hand them to its widgets. */
    @Implements(AppWidgetManager.class)
    public static class WidgetHost extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            // Resolving the ids and calling the per-id overload lets getViewFor return what
            // MyService sent.
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    private final Application context = RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager host = shadowOf(AppWidgetManager.getInstance(context));

    @Test
    public void addingTheWidgetSetsAMinuteAlarmForMyServiceAndRemovingItCancelsIt() {
        // The alarm is read right after this, so creating the widget is what must schedule it.
        host.createWidget(TeluguCalendarWidget.class, R.layout.calendar_widget_layout);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        ScheduledAlarm alarm = shadowOf(alarmManager).getNextScheduledAlarm();
        // 60 × 1000 ms is one minute.
        assertEquals(60 * 1000, alarm.getIntervalMs());
        assertEquals(MyService.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // AppWidgetProvider's onReceive routes this action to onDisabled; afterwards no alarm may
        // remain.
        new TeluguCalendarWidget().onReceive(context, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
        assertNull(shadowOf(alarmManager).getNextScheduledAlarm());
    }

    @Test
    public void myServiceDrawsEveryWidgetAndATapOpensTheSplash() {
        int[] widgets = host.createWidgets(TeluguCalendarWidget.class, R.layout.calendar_widget_layout, 2);
        // Starts the service with flags 0 and start id 1, as the system would on the alarm.
        Robolectric.buildService(MyService.class).create().startCommand(0, 1);
        for (int widget : widgets) {
            View view = host.getViewFor(widget);
            // The 1 January 2014 images, as the app shows them for run dates outside 2014.
            assertEquals(R.drawable.img_0101, image(view, R.id.imageViewDateDetails));
            assertEquals(R.drawable.img_4, image(view, R.id.imageViewDayDetails));
        }

        // A click on the widget's root layout fires the widget's intent, which must open the
        // splash.
        host.getViewFor(widgets[0]).findViewById(R.id.linearLayoutAppWidget).performClick();
        assertEquals(SplashScreenActivity.class.getName(),
                shadowOf(context).getNextStartedActivity().getComponent().getClassName());
    }

    private int image(View widget, int id) {
        return shadowOf(((ImageView) widget.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
