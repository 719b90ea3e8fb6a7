/*
 * Static date tests for history timestamps, each comparing a fresh Calendar for the record with a
 * fresh Calendar for the current clock, plus a formatter that always includes the date. Each test
 * reads the clock on its own, so two tests called on either side of midnight can disagree about
 * which day is today.
 */
package com.hihonor.calculator.calculatorhistory;

import android.content.Context;
import android.text.format.DateUtils;

import java.util.Calendar;

/**
 * Date rules for the history list: whether a record's timestamp falls today, yesterday or in the
 * current year, and the label text for older dates. Days are compared on the local calendar
 * against System.currentTimeMillis().
 */
public final class CalculatorHistoryDateUtils {
    private CalculatorHistoryDateUtils() {
    }

    /**
     * Calendar.getInstance uses the default time zone and locale, and each call returns a new
     * instance, so add() on one result never shifts another.
     */
    private static Calendar calendarOf(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        return calendar;
    }

    /**
     * Both fields are needed: matching DAY_OF_YEAR alone would treat the same date in two
     * different years as one day.
     */
    private static boolean isSameDay(Calendar first, Calendar second) {
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Whether the time lies on today's calendar date.
     *
     * @param timeMillis the time in milliseconds
     * @return true when it is today
     */
    public static boolean isTheDateToday(long timeMillis) {
        return isSameDay(calendarOf(timeMillis), calendarOf(System.currentTimeMillis()));
    }

    /**
     * Whether the time lies on the calendar date before today. The day before the first of
     * January is the last day of the previous year.
     *
     * @param timeMillis the time in milliseconds
     * @return true when it is yesterday
     */
    public static boolean isYesterday(long timeMillis) {
        Calendar yesterday = calendarOf(System.currentTimeMillis());
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        return isSameDay(calendarOf(timeMillis), yesterday);
    }

    /**
     * Whether the time lies in the current calendar year.
     *
     * @param timeMillis the time in milliseconds
     * @return true when it is this year
     */
    public static boolean isCurrentYear(long timeMillis) {
        return calendarOf(timeMillis).get(Calendar.YEAR)
                == calendarOf(System.currentTimeMillis()).get(Calendar.YEAR);
    }

    /**
     * Formats the date of the time as a label.
     *
     * @param context the context for the locale's date format
     * @param timeMillis the time in milliseconds
     * @param flags DateUtils format flags, such as FORMAT_ABBREV_MONTH and FORMAT_SHOW_YEAR
     * @return the date text
     */
    public static String formatDateTime(Context context, long timeMillis, int flags) {
        // FORMAT_SHOW_DATE is ORed in, so the date part always shows; flags of 0 still give a
        // date, and callers only choose extras such as the year.
        return DateUtils.formatDateTime(context, timeMillis, flags | DateUtils.FORMAT_SHOW_DATE);
    }
}
