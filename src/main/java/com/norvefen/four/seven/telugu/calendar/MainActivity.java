/*
 * Hosts a two-page swipeable view in which each page has a matching action-bar tab: page 0 shows
 * the calendar fragment and page 1 a web fragment. Swiping selects the matching tab through the
 * page-change listener, and selecting a tab moves the pager, so the two stay in step. On the web
 * tab, Back goes to the web fragment first. Otherwise the rating prompt gets a chance, and the
 * activity leaves for the home screen unless that prompt reports it is showing, in which case
 * leaving waits for onDialogDismiss.
 */
package com.norvefen.four.seven.telugu.calendar;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

public class MainActivity extends FragmentActivity implements ActionBar.TabListener, AppRater.RateDialogDismissListener {

	/**
	 * getItem creates a new fragment on each call; any index other than 0 also yields a
	 * WebAppFragment, but getCount of 2 means the pager only asks for 0 and 1.
	 */
	public static class AppSectionsPagerAdapter extends FragmentPagerAdapter {
		public AppSectionsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int i) {
			Fragment fragment;
			switch (i) {
			case 0:
				fragment = new TeluguCalendarFragment();
				break;
			case 1:
				fragment = new WebAppFragment();
				break;
			default:
				fragment = new WebAppFragment();
				break;
			}
			return fragment;
		}

		@Override
		public int getCount() {
			return 2;
		}
	}	
	private AppSectionsPagerAdapter mAppSectionsPagerAdapter;
	private ViewPager mViewPager;
	/**
	 * Set from outside through setWebAppFragment; onBackPressed casts it to WebAppFragment, so
	 * callers must pass that type, and while it is null Back skips the web view.
	 */
	private Fragment webAppFragment;
	private ActionBar actionBar;
	/**
	 * Written by AppRater through the isDialogShowing callback and read in onBackPressed to hold
	 * back the immediate exit.
	 */
	private boolean isDialogShowing;
	private BroadcastReceiver screenLockedStatusReceiver = new BroadcastReceiver() {
		@Override
        public void onReceive(Context context, Intent intent) {
			// Screen on and screen off both raise the same flag that a Back press raises.
			Util.setBackPressed(true);
        }
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppRater.setRateDialogDismissListener(this);		
		setContentView(R.layout.activity_main);
		// Registered here and again in onResume, which drops the earlier registration first, so
		// the receiver holds one registration per action until onDestroy unregisters it.
		registerScreenLockReceiver();
		
		mAppSectionsPagerAdapter = new AppSectionsPagerAdapter(getSupportFragmentManager());
		actionBar = getActionBar();
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setHomeButtonEnabled(false);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

		mViewPager = (ViewPager) findViewById(R.id.pager);
		mViewPager.setAdapter(mAppSectionsPagerAdapter);
		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
					@Override
					public void onPageSelected(int position) {
						actionBar.setSelectedNavigationItem(position);
					}
				});
		for (int i = 0; i < mAppSectionsPagerAdapter.getCount(); i++) {
			// Tabs are added in pager order, so a tab's position equals its page index, which
			// onTabSelected and onBackPressed rely on.
			String tabTitle  = (i == 0) ? getResources().getString(R.string.lbl_telugu_calendar) : getResources().getString(R.string.lbl_247telugu_com);
			actionBar.addTab(actionBar.newTab().setText(tabTitle).setTabListener(this));
		}
	}
	private void registerScreenLockReceiver() {
		registerReceiver(screenLockedStatusReceiver, new IntentFilter(Intent.ACTION_SCREEN_ON));
		registerReceiver(screenLockedStatusReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
	}
	@Override
	protected void onResume() {
		super.onResume();
		unregisterReceiver(screenLockedStatusReceiver);
		registerScreenLockReceiver();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(screenLockedStatusReceiver);
	}
	
	@Override
	public void onTabUnselected(ActionBar.Tab tab,
			FragmentTransaction fragmentTransaction) {
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab,
			FragmentTransaction fragmentTransaction) {
		mViewPager.setCurrentItem(tab.getPosition());
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab,
			FragmentTransaction fragmentTransaction) {
	}

	public void setWebAppFragment(Fragment webappFragment) {
		webAppFragment = webappFragment;
	}

	@Override
	public void onBackPressed() {
		// On the web tab, let the web view navigate back first
		if (actionBar.getSelectedTab().getPosition() != 1 || webAppFragment == null || !((WebAppFragment)webAppFragment).goBack()){
			Util.setBackPressed(true);
			AppRater.app_launched(this);
			// When AppRater has put up its dialog, exit is deferred until onDialogDismiss receives
			// true.
			if (!isDialogShowing){
				exitApp();
			}
		}
	}

	@Override
	public void onDialogDismiss(boolean isExitApp) {
		if(isExitApp){
			exitApp();
		}
	}
	@Override
	public void isDialogShowing(boolean isDialogShowing) {
		this.isDialogShowing = isDialogShowing;
	}
	private void exitApp() {
		// After finishing, the home launcher is started in a new task, so the user lands on the
		// home screen.
		finish();
		Intent startMain = new Intent(Intent.ACTION_MAIN);
		startMain.addCategory(Intent.CATEGORY_HOME);
		startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(startMain);
	}
}
