package com.norvefen.four.seven.telugu.calendar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

/**
 * @Description Launcher screen: shows the logo and copyright line for a
 *              short while, then opens MainActivity and closes itself
 * 
 */
public class SplashScreenActivity extends Activity {

	private static final int SPLASH_TIME_OUT = 2000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash_screen);
		// finish() after the start takes the splash off the back stack. SplashScreenActivityTest
		// expects nothing to start before 2000 ms.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				startActivity(new Intent(SplashScreenActivity.this,
						MainActivity.class));
				finish();
			}
		}, SPLASH_TIME_OUT);
	}
}
