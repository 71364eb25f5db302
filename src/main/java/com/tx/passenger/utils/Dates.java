/*
 * Date helpers for pickup times: labels a date as today, tomorrow or a formatted date, converts
 * between minutes, days and milliseconds, shifts dates by minutes and moves a Date between time
 * zones. Day comparisons use the device's default calendar and time zone.
 */
package com.tx.passenger.utils;

import android.content.Context;

import com.taxi.passenger.vip.baku.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class Dates {

    private Dates() {
    }

    public static String formatDay(Date date, Context context) {
        // Default-locale medium date style, used only for days other than today and tomorrow.
        DateFormat format = DateFormat.getDateInstance();

        Calendar pickupDate = Calendar.getInstance();
        pickupDate.setTime(date);

        Calendar todayDate = Calendar.getInstance();

        Calendar tomorrowDate = Calendar.getInstance();
        tomorrowDate.add(Calendar.DAY_OF_YEAR, 1);

        // Compares year and day of year, so the same day in another year shows its date. On Dec 31,
        // tomorrow is day 1 of the next year.
        return isSameDay(pickupDate, todayDate) ? context.getString(R.string.today) :
                isSameDay(pickupDate, tomorrowDate) ? context.getString(R.string.tomorrow) :
                        format.format(date);
    }

    public static String formatTimeOrDay(Date date, Context context) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");

        Calendar todayDate = Calendar.getInstance();

        Calendar pickupDate = Calendar.getInstance();
        pickupDate.setTime(date);

        // A pickup today shows only HH:mm; on another day the result is the day label, the
        // R.string.in text and the time, joined by spaces.
        return isSameDay(pickupDate, todayDate) ? format.format(date) :
                String.format("%s %s %s", formatDay(date, context), context.getString(R.string.in), format.format(date));
    }

    public static boolean isSameDay(Calendar one, Calendar two) {
        return one.get(Calendar.YEAR) == two.get(Calendar.YEAR) && one.get(Calendar.DAY_OF_YEAR) == two.get(Calendar.DAY_OF_YEAR);
    }

    public static int minutesToDays(int minutes) {
        // Rounds up, so a partial day counts as whole: 1441 minutes gives 2 days, 0 gives 0.
        return (int) Math.ceil(minutes / 1440.0);
    }

    public static int daysToMinutes(int days) {
        return days * 1440;
    }

    public static int millisToMinutes(long diff) {
        // Truncates toward zero: 90,000 ms is 1.5 minutes and becomes 1.
        return (int) (diff / 1000f / 60);
    }

    public static int currentMinuteOfDay() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
    }

    public static String formatMinutes(int minutes) {
        // Hours are taken modulo 60: 90 minutes gives 01:30.
        return String.format("%02d:%02d", minutes / 60 % 60, minutes % 60);
    }

    /**
     * Adds the difference between the zones' offsets at this date, DST included. From UTC to
     * UTC+4, 12:00 UTC becomes 16:00 UTC, so the result read in fromTz shows the wall-clock time
     * of toTz.
     */
    public static Date convertTimeZone(Date date, TimeZone fromTz, TimeZone toTz) {
        long fromTzDst = 0;
        if (fromTz.inDaylightTime(date))
        {
            fromTzDst = fromTz.getDSTSavings();
        }
        long fromTzOffset = fromTz.getRawOffset() + fromTzDst;

        long toTzDst = 0;
        if (toTz.inDaylightTime(date))
        {
            toTzDst = toTz.getDSTSavings();
        }
        long toTzOffset = toTz.getRawOffset() + toTzDst;
        return new Date(date.getTime() + (toTzOffset - fromTzOffset));
    }

    public static Date addMinutes(Date date, int minutes) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MINUTE, minutes);
        return calendar.getTime();
    }

    public static Date subtractMinutes(Date date, int minutes) {
        return addMinutes(date, minutes * -1);
    }

    public static boolean isBefore(Date one, Date two) {
        return one.getTime() < two.getTime();
    }

    public static int minutesBetween(Date one, Date two) {
        // The gap is absolute, so argument order does not matter.
        return millisToMinutes(Math.abs(one.getTime() - two.getTime()));
    }
}
