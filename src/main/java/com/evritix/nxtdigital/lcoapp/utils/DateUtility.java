/*
 * Converts server dates and timestamps into the day-first display forms with one shared
 * DateFormatter. daysRemaining turns two day-first dates into whole days, and
 * getISTDateFromUTCDateString moves a UTC timestamp into India time.
 */
package com.evritix.nxtdigital.lcoapp.utils;

import com.evritix.nxtdigital.lcoapp.utils.formatter.DateFormatter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Server dates are yyyy-MM-dd and timestamps yyyy-MM-dd HH:mm:ss; the app shows day first.
 */
public class DateUtility {

    /**
     * One static instance serves every helper in this class.
     */
    private static final DateFormatter FORMATTER = new DateFormatter();

    public static String changeDateToIndiaFormat(String date) {
        return FORMATTER.format(date, "yyyy-MM-dd", "dd-MM-yyyy");
    }

    public static String changeyyyymmddHHmmssToddmmyyyyHHmmss(String date) {
        return FORMATTER.format(date, "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy HH:mm:ss");
    }

    public static String formatDateForChart(String date) {
        return FORMATTER.format(date, "yyyy-MM-dd", "dd MMM");
    }

    /**
     * Days from fromDate to toDate, both dd-MM-yyyy; 0 when either does not parse.
     */
    public static int daysRemaining(String fromDate, String toDate) {
        Date from = FORMATTER.format(fromDate, "dd-MM-yyyy"), to = FORMATTER.format(toDate, "dd-MM-yyyy");
        // Rounds instead of truncating, so a 23- or 25-hour span across a clock change still
        // counts as 1 day. For example, 864000000 ms divided by 86400000 gives 10.
        return from == null || to == null ? 0 : (int) Math.round((to.getTime() - from.getTime()) / 86400000.0);
    }

    public static String getISTDateFromUTCDateString(String date) {
        // Both formatters are created per call, so calls share no formatter state.
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat ist = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ENGLISH);
        ist.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            // Parses as UTC and prints in Asia/Kolkata, which is 5:30 ahead. For example, 18:30:00
            // becomes 00:00:00 on the next day.
            return ist.format(utc.parse(date));
        } catch (Exception e) {
            // Any parse failure returns the input unchanged, so callers always get something to
            // show.
            return date;
        }
    }
}
