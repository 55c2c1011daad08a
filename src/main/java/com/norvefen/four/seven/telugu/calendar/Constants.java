/*
 * Fixed data for one calendar year: the year the view is locked to, the month bounds for
 * navigation, and three arrays of day-of-month numbers per month.
 * CalendarView.drawAmavasyaPournami selects these arrays by 0-based month index.
 */
package com.norvefen.four.seven.telugu.calendar;

public class Constants {
    /**
     * Month bounds use Calendar's 0-based numbering, 0 for January and 11 for December; nextMonth
     * stops at the greatest and previousMonth at the least.
     */
    public static final int GREATEST_MONTH_OF_THE_YEAR = 11;
    public static final int LEAST_MONTH_OF_THE_YEAR = 0;
    /**
     * The only year shown: navigation never leaves it, and onDraw builds holiday dates in it.
     */
    public static final int YEAR_OF_THE_CALENDAR = 2014;

    /**
     * Each array lists plain day numbers for its month, matched only against in-month cells, in
     * any order. A day listed in both the Amavasya and the Pournami array would get the Amavasya
     * dot, since that array is checked first.
     */
    public static final int AMAVASYA_DATES_JAN[] = new int[] {
            1, 30
    };
    public static final int POURNAMI_DATES_JAN[] = new int[] {
        16
    };
    /**
     * Day 1 is also in the January Amavasya array, so that cell gets both the grey fill and a dot.
     */
    public static final int HOLIDAYS_JAN[] = new int[] {
            1, 14, 15, 16
    };
    /**
     * An empty array yields no matches of that kind for the month, so February gets no Amavasya
     * dot.
     */
    public static final int AMAVASYA_DATES_FEB[] = new int[] {};
    public static final int POURNAMI_DATES_FEB[] = new int[] {
        14
    };
    public static final int HOLIDAYS_FEB[] = new int[] {
        27
    };
    public static final int AMAVASYA_DATES_MAR[] = new int[] {
            1, 30
    };
    public static final int POURNAMI_DATES_MAR[] = new int[] {
        16
    };
    public static final int HOLIDAYS_MAR[] = new int[] {
        31
    };
    public static final int AMAVASYA_DATES_APR[] = new int[] {
        29
    };
    public static final int POURNAMI_DATES_APR[] = new int[] {
        15
    };
    public static final int HOLIDAYS_APR[] = new int[] {
            8, 18
    };
    public static final int AMAVASYA_DATES_MAY[] = new int[] {
        28
    };
    public static final int POURNAMI_DATES_MAY[] = new int[] {
        14
    };
    public static final int HOLIDAYS_MAY[] = new int[] {
        1
    };
    public static final int AMAVASYA_DATES_JUNE[] = new int[] {
        27
    };
    public static final int POURNAMI_DATES_JUNE[] = new int[] {
        13
    };
    /**
     * Empty, so no June cell gets a holiday fill.
     */
    public static final int HOLIDAYS_JUNE[] = new int[] {};
    public static final int AMAVASYA_DATES_JULY[] = new int[] {
        26
    };
    public static final int POURNAMI_DATES_JULY[] = new int[] {
        12
    };
    public static final int HOLIDAYS_JULY[] = new int[] {
            7, 12, 29
    };
    public static final int AMAVASYA_DATES_AUG[] = new int[] {
        25
    };
    public static final int POURNAMI_DATES_AUG[] = new int[] {
        10
    };
    public static final int HOLIDAYS_AUG[] = new int[] {
            15, 18, 29
    };
    public static final int AMAVASYA_DATES_SEP[] = new int[] {
        24
    };
    public static final int POURNAMI_DATES_SEP[] = new int[] {
        9
    };
    public static final int HOLIDAYS_SEP[] = new int[] {
            5, 25
    };
    public static final int AMAVASYA_DATES_OCT[] = new int[] {
        23
    };
    public static final int POURNAMI_DATES_OCT[] = new int[] {
        8
    };
    public static final int HOLIDAYS_OCT[] = new int[] {
            2, 3, 23
    };
    public static final int AMAVASYA_DATES_NOV[] = new int[] {
        22
    };
    public static final int POURNAMI_DATES_NOV[] = new int[] {
        6
    };
    public static final int HOLIDAYS_NOV[] = new int[] {
            1, 14
    };
    public static final int AMAVASYA_DATES_DEC[] = new int[] {
        22
    };
    public static final int POURNAMI_DATES_DEC[] = new int[] {
        6
    };
    public static final int HOLIDAYS_DEC[] = new int[] {
        25
    };
}
