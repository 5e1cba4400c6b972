package com.galbenex.cp_common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date formatting in the default locale and time zone.
 */
public class TimeUtil {

    /**
     * The current time in the given pattern, e.g. "yyyy-MM-dd".
     */
    public static String getNowDateTime(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /**
     * Parses "yyyy-MM-dd". Returns null when the text is not in that form.
     */
    public static Date getDateFromFormatString(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }
}
