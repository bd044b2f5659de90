package com.evritix.nxtdigital.lcoapp.utils.formatter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Strict date formatting in the English locale. A date that does not parse gives null, or the
 * input unchanged when converting between patterns.
 */
public class DateFormatter {

    public String format(Date date, String pattern) {
        return formatter(pattern).format(date);
    }

    public Date format(String date, String pattern) {
        try {
            return formatter(pattern).parse(date);
        } catch (Exception e) {
            return null;
        }
    }

    public String format(String date, String inPattern, String outPattern) {
        Date parsed = format(date, inPattern);
        return parsed == null ? date : format(parsed, outPattern);
    }

    private static SimpleDateFormat formatter(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
        format.setLenient(false);
        return format;
    }
}
