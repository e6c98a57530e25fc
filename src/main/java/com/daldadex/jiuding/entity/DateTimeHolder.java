/*
 * Splits a combined date-time string into separate date and time strings; parseDateTime does not
 * read dateTimeText, which is only stored and returned through its accessors.
 */
package com.daldadex.jiuding.entity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateTimeHolder {
    private String dateTimeText;
    private String date;
    private String time;

    public String getDateTimeText() {
        return dateTimeText;
    }

    /**
     * Parses dateText with the pattern yyyy-MM-dd HH:mm:s and writes it back out as two strings,
     * so a single-digit seconds field such as 5 comes out as 05 in time. An empty string is
     * skipped, and a parse failure is only printed. In both cases date and time keep their earlier
     * values, which are null if never set.
     */
    public void parseDateTime(String dateText) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = null;
        if (!dateText.equals("")) {
            try {
                sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:s", Locale.getDefault());
                cal.setTime(sdf.parse(dateText));
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
                date = sdf1.format(cal.getTime());
                time = sdf2.format(cal.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

    }

    public String getDate() {
        return date;
    }

    public void setDateTimeText(String dateTimeText) {
        this.dateTimeText = dateTimeText;
    }

    public String getTime() {
        return time;
    }
}
