/*
 * Checks the calendar tab of MainActivity, which the tests expect to open on 1 January 2014. The
 * month name, date details, weekday and holidays ImageViews are compared by the resource id each
 * drawable was made from. CalendarView's own drawing is checked by sampling pixels in a rendered
 * frame. Cells are located by geometry: seven equal rows with the weekday header first, and seven
 * columns across the width less two pixels. Paging covers both ends of 2014, and taps cover grey
 * days and the day kept across months.
 */
package com.norvefen.four.seven.telugu.calendar;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The month view as MainActivity shows it, on any date of the run outside 2014. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TeluguCalendarFragmentTest {

    private MainActivity activity;
    private CalendarView calendar;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs tasks posted while the fragments attach, so the views read below are in place.
        shadowOf(getMainLooper()).idle();
        calendar = (CalendarView) activity.findViewById(R.id.dialogCalendarView);
    }

    @Test
    public void opensOnJanuary2014WithItsFirstChosenAndItsMarksDrawn() {
        assertShows(R.drawable.img_month_0, R.drawable.img_0101, R.drawable.img_4, R.drawable.img_holidays_1);
        Bitmap screen = frame();
        // Row 2, column 2 is the 14th: 1 January 2014 sits in column 3 of row 0, so row 1 starts
        // at the 5th and row 2 at the 12th. An offset of 4 − half a cell samples 4 px inside the
        // cell's top-left corner.
        assertEquals(0xFFA6A6A6, pixel(screen, 2, 2, 4 - cellWidth() / 2, 4 - cellHeight() / 2)); // 14th, holiday
        // Row 0, column 4 is the day after the 1st, the 2nd.
        assertEquals(0xFFFFF3E0, pixel(screen, 0, 4, 4 - cellWidth() / 2, 4 - cellHeight() / 2)); // 2nd, plain
        // Row 4 starts at the 26th, so column 4 is the 30th.
        assertEquals(0xFF000000, pixel(screen, 4, 4, 15, -8)); // 30th, amavasya
        assertEquals(0xFFFFFFFF, pixel(screen, 2, 4, 15, -8)); // 16th, pournami
        // The x offset lands 1 px inside the cell's left edge, at its vertical centre.
        assertEquals(0xFFCD2122, pixel(screen, 0, 3, 1 - cellWidth() / 2, 0)); // 1st, chosen
    }

    @Test
    public void pagesWithin2014AndStopsAtEitherEnd() {
        // Previous on January must leave the month at 0, the lower end.
        click(R.id.imgCalPrevious);
        assertEquals(0, calendar.getMonth());
        for (int month = 1; month <= 12; month++) {
            assertEquals(month - 1, calendar.getMonth());
            assertEquals(drawable("img_month_" + (month - 1)), image(R.id.imageViewMonthName));
            // %02d gives 01 for January, so its first-day image is img_0101 and December's is
            // img_1201.
            assertEquals(drawable(String.format("img_%02d01", month)), image(R.id.imageViewTeluguDateDetails));
            // On the twelfth pass this is Next on December, which must stay on month 11.
            click(R.id.imgCalNext);
        }
        assertEquals(11, calendar.getMonth());
        assertEquals(2014, calendar.getYear());
        assertShows(R.drawable.img_month_11, R.drawable.img_1201, R.drawable.img_2, R.drawable.img_holidays_12);
        // Eleven steps back lead from December to January.
        for (int i = 0; i < 11; i++) {
            click(R.id.imgCalPrevious);
        }
        assertShows(R.drawable.img_month_0, R.drawable.img_0101, R.drawable.img_4, R.drawable.img_holidays_1);
    }

    @Test
    public void aTappedDayIsShownAndKeptWhileGreyDaysAreIgnored() {
        click(R.id.imgCalNext);
        click(R.id.imgCalNext);
        tap(1, 3); // 5 March 2014, a Wednesday, after Saturday 1 March
        assertShows(R.drawable.img_month_2, R.drawable.img_0305, R.drawable.img_4, R.drawable.img_holidays_3);
        // Moving forward from the 1st to the 5th makes the date image's animation start below its
        // resting place.
        assertTrue(slidesUp(R.id.imageViewTeluguDateDetails));
        assertFalse(slidesUp(R.id.imageViewTeluguDayDetails));
        tap(0, 0); // 23 February, grey in the March grid
        // Nothing changes: the grey cell belongs to February.
        assertShows(R.drawable.img_month_2, R.drawable.img_0305, R.drawable.img_4, R.drawable.img_holidays_3);
        tap(1, 1); // 3 March, a Monday
        assertShows(R.drawable.img_month_2, R.drawable.img_0303, R.drawable.img_2, R.drawable.img_holidays_3);
        assertFalse(slidesUp(R.id.imageViewTeluguDateDetails));
        click(R.id.imgCalNext);
        assertShows(R.drawable.img_month_3, R.drawable.img_0401, R.drawable.img_3, R.drawable.img_holidays_4);
        click(R.id.imgCalPrevious);
        // Returning to March shows the tapped 3rd rather than the 1st, so the chosen day is kept
        // per month.
        assertShows(R.drawable.img_month_2, R.drawable.img_0303, R.drawable.img_2, R.drawable.img_holidays_3);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
        frame();
    }

    /** Draws the screen as the display would after each change. */
    private Bitmap frame() {
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The colour at an offset from the centre of the calendar cell in the given week row and column. */
    private int pixel(Bitmap screen, int week, int day, float dx, float dy) {
        int[] at = new int[2];
        calendar.getLocationInWindow(at);
        // The window location is added to (day + 0.5) cell widths and (week + 1.5) cell heights;
        // the extra row skips the header, so week 0 lands 1.5 rows down.
        return screen.getPixel(Math.round(at[0] + (day + 0.5f) * cellWidth() + dx),
                Math.round(at[1] + (week + 1.5f) * cellHeight() + dy));
    }

    private float cellWidth() {
        // Two pixels less than the width are split into seven columns; a 702 px view gives 100 px
        // cells.
        return (calendar.getWidth() - 2) / 7f;
    }

    private float cellHeight() {
        // Seven rows: the header plus six week rows.
        return calendar.getHeight() / 7f;
    }

    /** Whether the image view's last animation slides it up into place rather than down. */
    private boolean slidesUp(int id) {
        Animation animation = activity.findViewById(id).getAnimation();
        Transformation start = new Transformation();
        // initialize must run before getTransformation; equal small sizes are enough, since only
        // the sign of the Y translation is read.
        animation.initialize(10, 10, 10, 10);
        // With no start time set, this call starts the animation now, so the transform read is its
        // first frame.
        animation.getTransformation(AnimationUtils.currentAnimationTimeMillis(), start);
        float[] matrix = new float[9];
        start.getMatrix().getValues(matrix);
        return matrix[Matrix.MTRANS_Y] > 0;
    }

    private int drawable(String name) {
        // Returns 0 for a name with no drawable, which then fails the comparison with a real id.
        return activity.getResources().getIdentifier(name, "drawable", activity.getPackageName());
    }

    /** Taps the cell in the given week row and weekday column; the first cell row is the header. */
    private void tap(int week, int day) {
        long now = SystemClock.uptimeMillis();
        // Only a down event is sent, at the cell centre in the view's own coordinates, so the
        // tests rely on the view reacting to the down alone.
        calendar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                (day + 0.5f) * cellWidth(), (week + 1.5f) * cellHeight(), 0));
    }

    private void assertShows(int month, int date, int weekday, int holidays) {
        assertEquals(month, image(R.id.imageViewMonthName));
        assertEquals(date, image(R.id.imageViewTeluguDateDetails));
        assertEquals(weekday, image(R.id.imageViewTeluguDayDetails));
        assertEquals(holidays, image(R.id.imageViewMonthHolidays));
    }

    private int image(int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
