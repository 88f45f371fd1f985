package com.melvivia.flosdk.util;

import java.util.Calendar;
import java.util.Date;

public class DateOffsetUtils {

    /**
     * The given date moved by that many days; a negative count moves it back.
     */
    public static Date offsetBy(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }
}
