/*
 * Draws a one-year month calendar as an ImageView: the background bitmap is scaled to the screen
 * width, and a 6×7 grid of day cells laid out by a MonthDisplayHelper is painted over it.
 * initCalendarView sizes the grid once. initCells rebuilds the cells and the today and selected
 * rectangles when the month changes or layout runs. onDraw paints today's fill, holiday fills, the
 * selected outline, Amavasya/Pournami dots and then the day numbers. Taps on in-month cells change
 * the selected date, and nextMonth/previousMonth move only within Constants.YEAR_OF_THE_CALENDAR.
 * The DateListener must be set before the first layout, since initCells and onDraw call it without
 * a null check.
 */
package com.norvefen.four.seven.telugu.calendar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.MonthDisplayHelper;
import android.view.Display;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;

import java.util.Calendar;

public class CalendarView extends ImageView {

    /**
     * One day square of the grid: its number is drawn centred in mBound, and the same rectangle
     * serves for touch hit tests and for placing the moon dots.
     */
    private static class Cell {

        protected RectF mBound = null;
        protected int mDayOfMonth = 1;
        protected Paint textPaint = new Paint(Paint.SUBPIXEL_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        public Cell(int dayOfMon, RectF rect, float textSize) {
            mDayOfMonth = dayOfMon;
            mBound = rect;
            textPaint.setTextSize(textSize);
            textPaint.setColor(Color.BLACK);

            // pre-calculate
            dx = textPaint.measureText(String.valueOf(mDayOfMonth))
                    / 2;
            // Half of ascent plus descent, negated, moves the baseline so the glyph sits vertically
            // centred on centerY.
            dy = (-textPaint.ascent() - textPaint.descent()) / 2;
        }
        /**
         * Offsets computed once in the constructor; dx is half the text width, so drawing at
         * centerX - dx centres the number horizontally, e.g. a 40 px wide "12" gets dx 20.
         */
        float dx, dy;

        protected void draw(Canvas canvas) {
            canvas.drawText(String.valueOf(mDayOfMonth),
                    mBound.centerX() - dx, mBound.centerY() + dy, textPaint);
        }

        public int getDayOfMonth() {
            return mDayOfMonth;
        }

        /**
         * Touch coordinates are truncated to ints; RectF.contains includes the left and top edges
         * but not the right and bottom, so a point on a shared edge hits only one cell.
         */
        public boolean hitTest(int x, int y) {
            return mBound.contains(x, y);
        }

        public RectF getBound() {
            return mBound;
        }
    }

    /**
     * Day that the helper places outside the shown month, in the leading or trailing days; drawn
     * light grey and ignored by touch, holiday fills and dots.
     */
    private static class GrayCell extends Cell {

        public GrayCell(int dayOfMon, RectF rect, float textSize) {
            super(dayOfMon, rect, textSize);
            textPaint.setColor(Color.LTGRAY);
        }
    }

    /**
     * Fill of today's cell; its border is drawn in CELL_BORDER_COLOR_TODAY.
     */
    private final int TODAY_DATE_CELL_COLOR = 0xFF4E99BB;
    /**
     * Not final: onDraw overwrites it with grey before each holiday fill, so it keeps its initial
     * value only until the first holiday is drawn.
     */
    private int selected_date_cell_color = 0xFFCD2122;

    private final int CELL_BORDER_COLOR_TODAY = 0xFFD8D8D8;
    private final int CELL_BORDER_COLOR_SELECTED = 0xFFCD2122;

    /**
     * Both start at 1 and are replaced in initCalendarView by the display width and by that width
     * scaled with the background image's aspect ratio.
     */
    private double calendarWidth = 1;

    private double calendarHeight = 1;

    private double cellWidth;
    private double cellHeight;
    private double cellTextSize;
    private double cellMarginTop;
    private double cellMarginLeft;

    // Object to hold day cells
    private Cell[][] mCells = new Cell[6][7];
    /**
     * Guard inside initCells; it is cleared when a rebuild starts and set back to true at the end,
     * so every call rebuilds the grid.
     */
    private boolean flagInitCells = true;
    /**
     * Pixel rectangles outlined or filled in onDraw; computed by getCellRect, or taken straight
     * from a cell's bound on a tap.
     */
    private RectF selectedDateRect;
    private RectF todayDateRect;

    private Context mContext;
    private Bitmap bgCalendar;

    /**
     * todayDate is refreshed on every draw; storeSelectedDate keeps the last tapped day across
     * month changes; selectedDate is the Calendar that taps modify; initCalYear is the fallback
     * date outlined when the shown month has no selection.
     */
    private Calendar todayDate;
    private Calendar storeSelectedDate;
    private Calendar selectedDate;
    private Calendar initCalYear;

    /**
     * True when the shown month holds the stored selection; decides whether
     * selectedDate/storeSelectedDate or initCalYear is the date to outline.
     */
    private boolean isDateSelected;
    /**
     * Output flags written by isDayAmavasyaPournami and isHoliday for the cell last checked;
     * onDraw reads isAmavasya and isPournami right after that call to pick the dot colour.
     */
    private boolean isAmavasya;
    private boolean isPournami;
    private boolean isHoliday;

    public static final int DAY_IN_MILLIS = 24 * 60 * 60 * 1000;
    private MonthDisplayHelper monthDisplayerHelper;

    /**
     * One paint is shared by every fill and outline, so each drawing block sets stroke width,
     * style and colour itself because the previous block left them changed.
     */
    private Paint paint = new Paint();

    // ////////////////////////////////////////////
    // Constructor
    // ////////////////////////////////////////////

    public CalendarView(Context context) {
        super(context);
        mContext = context;
        initCalendarView();
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initCalendarView();
    }

    // /////////////////////////////////////////////
    // Init methods
    // /////////////////////////////////////////////

    private void initCalendarView() {
        // The calendar width is the full display width in pixels, not the view's measured width.
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        calendarWidth = size.x;

        todayDate = Calendar.getInstance();
        storeSelectedDate = Calendar.getInstance();

        // Same Calendar object as todayDate, not a copy, so taps change that object until onDraw
        // assigns a fresh todayDate.
        selectedDate = todayDate;

        initCalYear = Calendar.getInstance();
        initCalYear.set(Calendar.YEAR, Constants.YEAR_OF_THE_CALENDAR);
        // Outside the calendar year, the view opens on 1 January of that year, and both selections
        // start there; selectedDate then shares the initCalYear object. Inside the year,
        // initCalYear stays on today's date.
        if (todayDate.get(Calendar.YEAR) != Constants.YEAR_OF_THE_CALENDAR) {
            initCalYear.set(Calendar.DATE, 1);
            initCalYear.set(Calendar.MONTH, Calendar.JANUARY);
            selectedDate = initCalYear;
            storeSelectedDate = (Calendar) initCalYear.clone();
        }

        // The helper's year and month are the month on screen; nextMonth/previousMonth move it,
        // and getYear/getMonth read it.
        monthDisplayerHelper = new MonthDisplayHelper(initCalYear.get(Calendar.YEAR),
                initCalYear.get(Calendar.MONTH));

        // Load background bitmap image
        Bitmap sourceImage = BitmapFactory.decodeResource(getResources(), R.drawable.calc_date_bg);
        // Setting height and width
        double aspectRatio = (double) sourceImage.getHeight() / sourceImage.getWidth();
        // Height keeps the image's proportions; e.g. a 600×500 image on a 1080 px wide display
        // gives aspectRatio 0.8333 and a height of 900.
        calendarHeight = calendarWidth * aspectRatio;

        bgCalendar = Bitmap.createScaledBitmap(sourceImage,
                (int) calendarWidth, (int) calendarHeight, true);

        setImageBitmap(bgCalendar);

        // Seven columns across the width less 2 px and seven rows down the height, with cells
        // starting one row down, so the top row holds no cells. For 1080×900 this gives cellWidth
        // 154, cellHeight about 128.57 and text size about 64.29.
        cellWidth = (calendarWidth - 2) / 7;
        cellHeight = calendarHeight / 7;
        cellMarginTop = cellHeight;
        cellMarginLeft = 0.5;
        cellTextSize = cellHeight / 2;
    }

    /**
     * Reports the shown month to the listener, then creates a Cell or GrayCell for each of the 42
     * slots from the helper's row digits, and recomputes today's and the selected rectangle.
     */
    private void initCells() {
        dateListener.setMonthYearHeader(getTitle());
        if (flagInitCells) {
            flagInitCells = false;

            // bound walks the grid: it shifts right one cellWidth per day, then drops one
            // cellHeight and returns to the left margin per week; each cell gets its own copy.
            RectF bound = new RectF((float) cellMarginLeft, (float) cellMarginTop,
                    (float) (cellMarginLeft + cellWidth), (float) (cellMarginTop + cellHeight));
            for (int week = 0; week < mCells.length; week++) {
                int[] daysInTheWeek = monthDisplayerHelper.getDigitsForRow(week);
                for (int day = 0; day < mCells[week].length; day++) {

                    // Days of the neighbouring months that fill the first and last rows become
                    // GrayCells.
                    if (!monthDisplayerHelper.isWithinCurrentMonth(week, day)) {
                        mCells[week][day] = new GrayCell(daysInTheWeek[day], new RectF(bound),
                                (float) cellTextSize);

                    } else {
                        mCells[week][day] = new Cell(daysInTheWeek[day], new RectF(bound),
                                (float) cellTextSize);
                    }
                    bound.offset((float) cellWidth, 0);
                }
                bound.offset(0, (float) cellHeight);
                bound.left = (float) cellMarginLeft;
                bound.right = (float) (cellMarginLeft + cellWidth);

            }

            // Computed for today's own month; onDraw fills it only when that month and year are
            // shown.
            todayDateRect = getCellRect(todayDate);
            selectedDateRect = getCellRect(selectedDate);

            // With no selection in this month, initCalYear is reported and outlined instead:
            // today, or the 1st of the shown month after navigation.
            if (!isDateSelected) {
                dateListener.setSelectedDate(initCalYear);
                selectedDateRect = getCellRect(initCalYear);
            }
        }

        flagInitCells = true;
    }

    // ///////////////////////////////////////////
    // Event Invoke method
    // ///////////////////////////////////////////

    public void updateCell() {
        // Public way to rebuild the grid for the helper's current month and request onDraw.
        initCells();
        invalidate();
    }

    // ///////////////////////////////////////////
    // Override methods
    // ///////////////////////////////////////////

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Cells are rebuilt on every layout pass, before the ImageView's own layout, so they exist
        // before the first onDraw.
        initCells();
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        dateListener.setMonthYearHeader(getTitle());

        // plotCell is the date whose month and year decide whether the selected outline is drawn.
        Calendar plotCell;
        if (isDateSelected) {
            plotCell = selectedDate;
        } else {
            plotCell = initCalYear;
        }

        // When the stored selection lies in the shown month it takes over: it is reported to the
        // listener and its rectangle recomputed on each draw. Only the month is compared, because
        // navigation stays within one year.
        if (storeSelectedDate != null && isDateSelected) {
            if (monthDisplayerHelper.getMonth() == storeSelectedDate.get(Calendar.MONTH)) {
                plotCell = storeSelectedDate;
                dateListener.setSelectedDate(storeSelectedDate);
                selectedDateRect = getCellRect(plotCell);
            }
        }

        // Refreshed on each draw so the today check follows the current date; todayDateRect itself
        // is recomputed only in initCells.
        todayDate = Calendar.getInstance();

        // Plotting today date cell
        if (todayDateRect != null) {
            // Filled first, then bordered, so the later holiday fills, outline and day text are
            // drawn on top.
            if (todayDate.get(Calendar.MONTH) == getMonth()
                    && todayDate.get(Calendar.YEAR) == getYear()) {
                paint.setStrokeWidth(0);
                paint.setStyle(Style.FILL);
                paint.setColor(TODAY_DATE_CELL_COLOR);
                canvas.drawRect(todayDateRect, paint);
                paint.setStrokeWidth(1);
                paint.setStyle(Style.STROKE);
                paint.setColor(CELL_BORDER_COLOR_TODAY);
                canvas.drawRect(todayDateRect, paint);
            }
        }

        for (Cell[] week : mCells) {
            for (Cell day : week) {

                // Event cell highlighting
                if (drawAmavasyaPournami(monthDisplayerHelper.getMonth(), day, false)) {
                    if (!(day instanceof GrayCell)) {
                        Calendar holidaysDate = Calendar.getInstance();
                        // The rectangle is rebuilt from a date in the calendar year rather than
                        // taken from day.getBound(), so it gets getCellRect's 1 px shift and extra
                        // half pixel of width.
                        holidaysDate.set(Constants.YEAR_OF_THE_CALENDAR,
                                monthDisplayerHelper.getMonth(), day.getDayOfMonth());

                        RectF holidaysDateRect = getCellRect(holidaysDate);

                        selected_date_cell_color = 0xFFA6A6A6;
                        paint.setStrokeWidth(0);
                        paint.setStyle(Style.FILL);
                        paint.setColor(selected_date_cell_color);
                        canvas.drawRect(holidaysDateRect, paint);
                        paint.setStrokeWidth(1);
                        paint.setStyle(Style.STROKE);
                        paint.setColor(CELL_BORDER_COLOR_TODAY);
                        canvas.drawRect(holidaysDateRect, paint);
                    }
                }

                // Plotting selected date cell
                if (selectedDateRect != null) {
                    // The outline appears only when plotCell falls in the shown month and year.
                    if (plotCell.get(Calendar.MONTH) == getMonth()
                            && plotCell.get(Calendar.YEAR) == getYear()) {
                        paint.setStrokeWidth(2);
                        paint.setStyle(Style.STROKE);
                        paint.setColor(CELL_BORDER_COLOR_SELECTED);
                        canvas.drawRect(selectedDateRect, paint);
                    }
                }
                // With true, isDayAmavasyaPournami also sets isAmavasya or isPournami, which the
                // next lines read to choose a black or white fill.
                if (drawAmavasyaPournami(monthDisplayerHelper.getMonth(), day, true)) {
                    if (!(day instanceof GrayCell)) {
                        if (isAmavasya) {
                            paint.setStrokeWidth(1);
                            paint.setStyle(Style.FILL);
                            paint.setColor(Color.BLACK);
                        }
                        if (isPournami) {
                            paint.setStrokeWidth(1);
                            paint.setStyle(Style.FILL);
                            paint.setColor(Color.WHITE);
                        }
                        // The dot sits 15 dp right of and 8 dp above the cell centre with a 5 dp
                        // radius; a black stroke is then drawn around the same circle.
                        canvas.drawCircle(day.getBound().centerX() + getDimenValue(15), day
                                .getBound().centerY() - getDimenValue(8), getDimenValue(5), paint);
                        paint.setStrokeWidth(1);
                        paint.setStyle(Style.STROKE);
                        paint.setColor(Color.BLACK);
                        canvas.drawCircle(day.getBound().centerX() + getDimenValue(15), day
                                .getBound().centerY() - getDimenValue(8), getDimenValue(5), paint);
                    }
                }

                // Text is drawn last, so no fill or outline covers the number.
                day.draw(canvas);
            }
        }

    }

    /**
     * Picks the Constants arrays for a 0-based month: true runs the Amavasya/Pournami check, false
     * the holiday check. Any month outside 0–11 returns false.
     */
    private boolean drawAmavasyaPournami(int month, Cell day, boolean isCheckAmavasyaPournami) {
        switch (month) {
            case 0:
                return isCheckAmavasyaPournami ? isDayAmavasyaPournami(Constants.AMAVASYA_DATES_JAN,
                        Constants.POURNAMI_DATES_JAN, day) : isHoliday(Constants.HOLIDAYS_JAN, day);
            case 1:
                return isCheckAmavasyaPournami ? isDayAmavasyaPournami(Constants.AMAVASYA_DATES_FEB,
                        Constants.POURNAMI_DATES_FEB, day) : isHoliday(Constants.HOLIDAYS_FEB, day);
            case 2:
                return isCheckAmavasyaPournami ? isDayAmavasyaPournami(Constants.AMAVASYA_DATES_MAR,
                        Constants.POURNAMI_DATES_MAR, day) : isHoliday(Constants.HOLIDAYS_MAR, day);
            case 3:
                return isCheckAmavasyaPournami ? isDayAmavasyaPournami(Constants.AMAVASYA_DATES_APR,
                        Constants.POURNAMI_DATES_APR, day) : isHoliday(Constants.HOLIDAYS_APR, day);
            case 4:
                return isCheckAmavasyaPournami ? isDayAmavasyaPournami(Constants.AMAVASYA_DATES_MAY,
                        Constants.POURNAMI_DATES_MAY, day) : isHoliday(Constants.HOLIDAYS_MAY, day);
            case 5:
                return isCheckAmavasyaPournami ? isDayAmavasyaPournami(Constants.AMAVASYA_DATES_JUNE,
                        Constants.POURNAMI_DATES_JUNE, day) : isHoliday(Constants.HOLIDAYS_JUNE, day);
            case 6:
                return isCheckAmavasyaPournami ? isDayAmavasyaPournami(Constants.AMAVASYA_DATES_JULY,
                        Constants.POURNAMI_DATES_JULY, day) : isHoliday(Constants.HOLIDAYS_JULY, day);
            case 7:
                return isCheckAmavasyaPournami ? isDayAmavasyaPournami(Constants.AMAVASYA_DATES_AUG,
                        Constants.POURNAMI_DATES_AUG, day) : isHoliday(Constants.HOLIDAYS_AUG, day);
            case 8:
                return isCheckAmavasyaPournami ? isDayAmavasyaPournami(Constants.AMAVASYA_DATES_SEP,
                        Constants.POURNAMI_DATES_SEP, day) : isHoliday(Constants.HOLIDAYS_SEP, day);
            case 9:
                return isCheckAmavasyaPournami ? isDayAmavasyaPournami(Constants.AMAVASYA_DATES_OCT,
                        Constants.POURNAMI_DATES_OCT, day) : isHoliday(Constants.HOLIDAYS_OCT, day);
            case 10:
                return isCheckAmavasyaPournami ? isDayAmavasyaPournami(Constants.AMAVASYA_DATES_NOV,
                        Constants.POURNAMI_DATES_NOV, day) : isHoliday(Constants.HOLIDAYS_NOV, day);
            case 11:
                return isCheckAmavasyaPournami ? isDayAmavasyaPournami(Constants.AMAVASYA_DATES_DEC,
                        Constants.POURNAMI_DATES_DEC, day) : isHoliday(Constants.HOLIDAYS_DEC, day);
            default:
                return false;
        }
    }

    /**
     * Amavasya days are searched first, so a day in both arrays counts as Amavasya. Both flags are
     * left matching the result, and both are false on no match; an empty array just skips its
     * loop.
     */
    private boolean isDayAmavasyaPournami(int[] amavasyaDates, int[] pournamiDates, Cell day) {
        for (int i = 0; i < amavasyaDates.length; i++) {
            if (amavasyaDates[i] == day.getDayOfMonth()) {
                isPournami = false;
                isAmavasya = true;
                return true;
            }
        }
        for (int i = 0; i < pournamiDates.length; i++) {
            if (pournamiDates[i] == day.getDayOfMonth()) {
                isAmavasya = false;
                isPournami = true;
                return true;
            }
        }
        isAmavasya = false;
        isPournami = false;
        return false;
    }

    /**
     * Scans the whole array without stopping early and also stores the result in the isHoliday
     * field; an empty array gives false.
     */
    private boolean isHoliday(int[] holidayDates, Cell day) {
        isHoliday = false;
        for (int i = 0; i < holidayDates.length; i++) {
            if (holidayDates[i] == day.getDayOfMonth()) {
                isHoliday = true;
            }
        }
        return isHoliday;
    }

    /**
     * Converts density-independent units to pixels; e.g. at density 2.0, 15 becomes 30 px.
     */
    private float getDimenValue(float dips) {
        float scale = getResources().getDisplayMetrics().density;
        return dips * scale;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every cell is hit-tested, and only an in-month cell moves the selection, so taps on grey
        // cells or above the grid change nothing. The event still goes to ImageView's handler,
        // whose result is returned.
        for (Cell[] week : mCells) {
            for (Cell day : week) {
                if (day.hitTest((int) event.getX(), (int) event.getY())) {
                    if (!(day instanceof GrayCell)) {
                        selectedDateRect = day.getBound();
                        // Sets the tapped day of the shown month; storeSelectedDate gets a copy of
                        // its fields so the selection survives month changes.
                        selectedDate.set(getYear(), getMonth(), day.getDayOfMonth());
                        dateListener.setSelectedDate(selectedDate);
                        storeSelectedDate.set(selectedDate.get(Calendar.YEAR),
                                selectedDate.get(Calendar.MONTH),
                                selectedDate.get(Calendar.DAY_OF_MONTH));
                        isDateSelected = true;
                        invalidate();
                    }
                }
            }
        }

        return super.onTouchEvent(event);
    }

    // ///////////////////////////////////////////
    // Private method
    // ///////////////////////////////////////////

    private RectF getCellRect(Calendar calendar) {
        // Finds the day's row and column with a helper for that date's own month, then converts to
        // pixels. E.g. column 2 with cellWidth 154 gives left 0.5 + 308 + 1 = 309.5 and right 464,
        // and row 0 starts at top = cellHeight, below the empty first row.
        MonthDisplayHelper mTempHelper = new MonthDisplayHelper(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH));
        int column = mTempHelper.getColumnOf(calendar.get(Calendar.DATE));
        int row = mTempHelper.getRowOf(calendar.get(Calendar.DATE));
        double left = ((cellMarginLeft) + ((column) * cellWidth) + 1);
        double right = (left + cellWidth) + 0.5;
        double top = cellMarginTop + row * cellHeight;
        double bottom = top + cellHeight;
        return new RectF((float) left, (float) top, (float) right, (float) bottom);
    }

    public int getYear() {
        return monthDisplayerHelper.getYear();
    }

    public int getMonth() {
        return monthDisplayerHelper.getMonth();
    }

    /**
     * Moves forward only within the calendar year and before month 11, so December is the last
     * page; calls outside that range do nothing.
     */
    public void nextMonth() {
        if ((monthDisplayerHelper.getYear() == Constants.YEAR_OF_THE_CALENDAR)
                && (monthDisplayerHelper.getMonth() < Constants.GREATEST_MONTH_OF_THE_YEAR)) {
            monthDisplayerHelper.nextMonth();
            // If the stored selection is in the new month it is shown as selected; otherwise
            // initCalYear moves to the 1st of the new month and becomes the outlined default.
            if (storeSelectedDate != null) {
                if (storeSelectedDate.get(Calendar.MONTH) == monthDisplayerHelper.getMonth()) {
                    isDateSelected = true;
                } else {
                    initCalYear.set(Calendar.MONTH, monthDisplayerHelper.getMonth());
                    initCalYear.set(Calendar.DATE, 1);
                    isDateSelected = false;
                }
            } else {
                initCalYear.set(Calendar.MONTH, monthDisplayerHelper.getMonth());
                initCalYear.set(Calendar.DATE, 1);
                isDateSelected = false;
            }
            initCells();
            invalidate();
        }
    }

    /**
     * Mirror of nextMonth, stopping at month 0.
     */
    public void previousMonth() {
        if ((monthDisplayerHelper.getYear() == Constants.YEAR_OF_THE_CALENDAR)
                && (monthDisplayerHelper.getMonth() > Constants.LEAST_MONTH_OF_THE_YEAR)) {
            monthDisplayerHelper.previousMonth();
            if (storeSelectedDate != null) {
                if (storeSelectedDate.get(Calendar.MONTH) == monthDisplayerHelper.getMonth()) {
                    isDateSelected = true;
                } else {
                    initCalYear.set(Calendar.MONTH, monthDisplayerHelper.getMonth());
                    initCalYear.set(Calendar.DATE, 1);
                    isDateSelected = false;
                }
            } else {
                initCalYear.set(Calendar.MONTH, monthDisplayerHelper.getMonth());
                initCalYear.set(Calendar.DATE, 1);
                isDateSelected = false;
            }
            initCells();
            invalidate();
        }
    }

    /**
     * Builds the 1st of the shown month and returns its 0-based month index, so the value equals
     * getMonth(), e.g. 0 for January.
     */
    public int getTitle() {
        Calendar tCalendar = Calendar.getInstance();
        tCalendar.set(getYear(), getMonth(), 1);
        return tCalendar.get(Calendar.MONTH);
    }

    // //////////////////////////////////////
    // DateListener
    // //////////////////////////////////////

    public interface DateListener {

        /**
         * Receives the 0-based month index from getTitle on every initCells call and on every
         * draw.
         */
        public void setMonthYearHeader(int title);

        /**
         * Receives the view's own Calendar object, not a copy, so later changes the view makes to
         * it are visible to the listener.
         */
        public void setSelectedDate(Calendar date);

    }

    // //////////////////////////
    // Set Listener
    // /////////////////////////

    private DateListener dateListener;

    /**
     * Must be called before the view is first laid out.
     */
    public void setDateListener(DateListener dateListener) {
        this.dateListener = dateListener;
    }
}
