/*
 * Converts between date-time strings and epoch milliseconds with SimpleDateFormat, and builds
 * today's and tomorrow's date strings from the device clock. Everything uses the default time zone
 * and locale. Each call builds its own formatter, so no formatter is shared between threads.
 */
package com.daldadex.jiuding.support;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

  public static long parseToMillis(final String localTime) {
    // The Chinese year and month markers become hyphens and the day marker is dropped, so input
    // shaped like yyyy年MM月dd日 HH:mm turns into yyyy-MM-dd HH:mm; ":00" is then appended to fit the
    // parse pattern.
    String pt = localTime.replace("年", "-").replace("月", "-").replace("日", "").trim();

    Calendar c = Calendar.getInstance();
    try {
      c.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(pt + ":00"));
    } catch (ParseException e) {
      e.printStackTrace();
    }
    // If parsing failed, the Calendar still holds the current time, so the method returns now
    // rather than throwing.
    return c.getTimeInMillis();
  }

  public static String getToday() {
    Calendar c = Calendar.getInstance();
    return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
  }

  public static String formatDateTime(long timeInMillis) {
    Date date = new Date(timeInMillis);
    return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
  }

  public static String getCurrentDateTime() {
    Calendar c = Calendar.getInstance();
    return new SimpleDateFormat("yyyy年MM月dd日   HH:mm").format(c.getTime());
  }

  public static String getTomorrowDateTime() {
    Calendar c = Calendar.getInstance();
    // Calendar.add rolls the month and year over, so the last day of a month yields the first day
    // of the next.
    c.add(Calendar.DATE, 1);
    return new SimpleDateFormat("yyyy年MM月dd日   HH:mm").format(c.getTime());
  }

}
