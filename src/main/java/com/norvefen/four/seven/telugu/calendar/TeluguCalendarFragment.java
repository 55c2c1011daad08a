package com.norvefen.four.seven.telugu.calendar;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ScrollView;

import java.util.Calendar;

/**
 * @Description Fragment associated with Telugu Calendar
 * 
 */
public class TeluguCalendarFragment extends Fragment implements CalendarView.DateListener,
		View.OnClickListener {
	// CALENDAR VIEW
	private CalendarView calendarView;
	// CALENDAR PREVIOUS AND NEXT BUTTON
	private ImageView imgCalPrevious, imgCalNext;
	// CALENDAR HEADER AND TELUGU DATE AND DAY DETAILS
	private ImageView imageViewMonthHolidays, imageViewTeluguDateDetails,
			imageViewTeluguDayDetails, imageViewMonthName;

	private Animation mSlideUp, mSlideDown;

	/**
	 * All three start at -1 so isPreviousSelectNull can tell that no date has been selected yet;
	 * the first selection then loads images without animating.
	 */
	private int mPreviousSelectMonth = -1, mPreviousSelectDay = -1,
			mPreviousSelectDate = -1;

	/**
	 * @return the previously selected month
	 */
	public int getmPreviousSelectMonth() {
		return mPreviousSelectMonth;
	}

	/**
	 * @param globalPreviousSelectMonth
	 *            the globalPreviousSelectMonth to set
	 */
	public void setmPreviousSelectMonth(int globalPreviousSelectMonth) {
		this.mPreviousSelectMonth = globalPreviousSelectMonth;
	}

	/**
	 * @return the previously selected day of week
	 */
	public int getmPreviousSelectDay() {
		return mPreviousSelectDay;
	}

	/**
	 * @param globalPreviousSelectDay
	 *            the globalPreviousSelectDay to set
	 */
	public void setmPreviousSelectDay(int globalPreviousSelectDay) {
		this.mPreviousSelectDay = globalPreviousSelectDay;
	}

	/**
	 * @return the previously selected day of month
	 */
	public int getmPreviousSelectDate() {
		return mPreviousSelectDate;
	}

	/**
	 * @param globalPreviousSelectDate
	 *            the globalPreviousSelectDate to set
	 */
	public void setmPreviousSelectDate(int globalPreviousSelectDate) {
		this.mPreviousSelectDate = globalPreviousSelectDate;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// INFLATING TELUGU CALENDAR LAYOUT
		View rootView = inflater.inflate(R.layout.fragment_telugu_calendar,
				container, false);

		// LOADING SLIDE UP AND DOWN ANIMATION
		mSlideUp = AnimationUtils.loadAnimation(getActivity()
				.getApplicationContext(), R.anim.slide_up);
		mSlideDown = AnimationUtils.loadAnimation(getActivity()
				.getApplicationContext(), R.anim.slide_down);

		// INITIALIZING GUI COMPONENTS
		init(rootView);

		// RETURNING THE VIEW
		return rootView;
	}

	/**
	 * @Description This method will initialize all gui views and assign
	 *              listeners also
	 * @uses initializes all GUI views and assign listeners
	 * @param view
	 */
	private void init(View view) {

		// CALENDAR PREVIOUS AND NEXT BUTTON
		imgCalPrevious = (ImageView) view.findViewById(R.id.imgCalPrevious);
		imgCalNext = (ImageView) view.findViewById(R.id.imgCalNext);
		// TELUGU DATE AND DAY IMAGE VIEW
		imageViewTeluguDateDetails = (ImageView) view
				.findViewById(R.id.imageViewTeluguDateDetails);
		imageViewTeluguDayDetails = (ImageView) view
				.findViewById(R.id.imageViewTeluguDayDetails);
		// MONTH HOLIDAYS IMAGE VIEW AND MONTH HEADER IMAGE VIEW
		imageViewMonthHolidays = (ImageView) view
				.findViewById(R.id.imageViewMonthHolidays);
		calendarView = (CalendarView) view.findViewById(R.id.dialogCalendarView);
		imageViewMonthName = (ImageView) view
				.findViewById(R.id.imageViewMonthName);
		// SETTING DATE LISTENER TO NOTIFY WHEN A DATE IS SELECTED IN CALENDAR
		calendarView.setDateListener(this);
		// SETTING CLICK LISTENER TO CALENDAR NEXT AND PREVIOUS BUTTON
		imgCalNext.setOnClickListener(this);
		imgCalPrevious.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgCalPrevious:
			calendarView.previousMonth();
			break;
		case R.id.imgCalNext:
			calendarView.nextMonth();
			break;
		}
	}

	@Override
	public void setMonthYearHeader(int month) {
		// LOADING CORRECT MONTH HEADER IMAGE BASED ON MONTH TO THE HEADER
		// IMAGEVIEW
		String imageToBeLoadedMonth = "img_month_" + month;
		// The month value goes into the resource name unchanged, so the drawables must be numbered
		// in the same way CalendarView counts months.
		imageViewMonthName.setImageResource(getResources().getIdentifier(
				imageToBeLoadedMonth, "drawable",
				imageViewMonthName.getContext().getPackageName()));

	}

	@Override
	public void setSelectedDate(Calendar selecteddate) {
		// CHECK IF SELECTED DATE IS NOT AFTER PREVIOUS DATE YES THEN SLIDE DOWN
		// ELSE SLIDE UP AND START ANIMATION ON TELUGU DATE IMAGEVIEW
		if (!isPreviousSelectNull()) {
			// The date slides down only when both the month and the day of month are not greater
			// than the last ones, and only if the day of month differs. Any other change slides
			// up.
			if (getmPreviousSelectMonth() >= selecteddate.get(Calendar.MONTH)
					&& getmPreviousSelectDate() >= selecteddate
							.get(Calendar.DATE)) {
				// APPLYING ABOVE CONDITION ANIMATION ON TELUGU DATE IMAGEVIEW
				if (getmPreviousSelectDate() != selecteddate.get(Calendar.DATE))
					imageViewTeluguDateDetails.startAnimation(mSlideDown);
			} else {
				// APPLYING ELSE CONDITION ANIMATION ON TELUGU DATE IMAGEVIEW
				imageViewTeluguDateDetails.startAnimation(mSlideUp);
			}
			// Day of week runs from 1 (Sunday) to 7 here. A higher value slides up, a lower one
			// slides down, and the same value does not animate.
			if (getmPreviousSelectDay() < selecteddate
					.get(Calendar.DAY_OF_WEEK))
				imageViewTeluguDayDetails.startAnimation(mSlideUp);
			else if (getmPreviousSelectDay() != selecteddate
					.get(Calendar.DAY_OF_WEEK))
				imageViewTeluguDayDetails.startAnimation(mSlideDown);
		}
		// SCROLLING THE DATE DETAILS SCROLL VIEW TO THE TOP
		((ScrollView) getView().findViewById(R.id.scrollViewDateDetails))
				.fullScroll(ScrollView.FOCUS_UP);
		// LOADING CORRECT TELUGU DATE IMAGE TO THE TELUGU DATE IMAGEVIEW
		String imageToBeLoadedDate = "img_"
				+ new Util().getDateInFormat(selecteddate.getTime(), "MMdd");
		// The resource name comes from month and day, e.g. 5 March gives "img_0305". If no
		// drawable has that name, getIdentifier returns 0.
		imageViewTeluguDateDetails.setImageResource(getResources()
				.getIdentifier(imageToBeLoadedDate, "drawable",
						imageViewTeluguDateDetails.getContext()
								.getPackageName()));
		// LOADING CORRECT TELUGU DAY IMAGE TO THE TELUGU DAY IMAGEVIEW
		String imageToBeLoadedDay = "img_"
				+ selecteddate.get(Calendar.DAY_OF_WEEK);
		imageViewTeluguDayDetails.setImageResource(getResources()
				.getIdentifier(imageToBeLoadedDay, "drawable",
						imageViewTeluguDayDetails.getContext().getPackageName()));
		// LOADING HOLIDAYS BANNER IMAGE BASED ON THE MONTH TO THE HOLIDAYS
		// IMAGEVIEW
		String imageToBeLoadedHolidays = "img_holidays_"
				+ (selecteddate.get(Calendar.MONTH) + 1);
		// Calendar.MONTH counts from 0, so 1 is added. March (2) loads "img_holidays_3".
		imageViewMonthHolidays.setImageResource(getResources().getIdentifier(
				imageToBeLoadedHolidays, "drawable",
				imageViewMonthHolidays.getContext().getPackageName()));
		// SETTING SELECTED DATE, MONTH AND DAY TO PREVIOUS ONES FOR FUTURE USE
		setmPreviousSelectDate(selecteddate.get(Calendar.DATE));
		setmPreviousSelectDay(selecteddate.get(Calendar.DAY_OF_WEEK));
		setmPreviousSelectMonth(selecteddate.get(Calendar.MONTH));

	}

	@Override
	public void onDestroyView() {
		// The fragment removes itself only when MyService is not running and back has not been
		// pressed.
		super.onDestroyView();
		// IF BACK PRESSED WILL BECOME TRUE AND THROUGH THIS WE CAN CHECK IF
		// BACK PRESSED OR NOT
		if (!Util.isMyServiceRunning(getActivity()) && !Util.isBackPressed())
			getFragmentManager().beginTransaction().remove(this).commit();
	}

	/**
	 * True only when all three stored values are still at their -1 start value.
	 */
	private boolean isPreviousSelectNull() {
		return getmPreviousSelectMonth() == -1 && getmPreviousSelectDate() == -1
				&& getmPreviousSelectDay() == -1;
	}

}
