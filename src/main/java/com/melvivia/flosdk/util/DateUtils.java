/*
 * Returns Date values with the time-of-day fields cleared in the default time zone, either for now
 * or for a given date, using a fresh Calendar on each call.
 */
package com.melvivia.flosdk.util;

import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    public static Date today() {
        Calendar calendar  = Calendar.getInstance();
        calendar.setTime(new Date());
        // HOUR_OF_DAY, HOUR and AM_PM are all cleared because the Calendar can resolve the hour
        // from either HOUR_OF_DAY or HOUR with AM_PM.
        calendar.clear(Calendar.HOUR_OF_DAY);
        calendar.clear(Calendar.HOUR);
        calendar.clear(Calendar.AM_PM);
        calendar.clear(Calendar.MINUTE);
        calendar.clear(Calendar.SECOND);
        calendar.clear(Calendar.MILLISECOND);
        return calendar.getTime();
    }

    public static Date startOfDay(Date date) {
        Calendar calendar  = Calendar.getInstance();
        calendar.setTime(date);
        calendar.clear(Calendar.HOUR_OF_DAY);
        calendar.clear(Calendar.HOUR);
        calendar.clear(Calendar.AM_PM);
        calendar.clear(Calendar.MINUTE);
        calendar.clear(Calendar.SECOND);
        calendar.clear(Calendar.MILLISECOND);
        return calendar.getTime();
    }

}
