/*
 * Static helpers that format, parse and compute dates with SimpleDateFormat and Calendar, using
 * the default time zone and locale. Each call builds its own formatter or calendar, so no
 * formatter instance is shared between calls or threads.
 */
package de.evtavo.android.vrwallet_module.domain.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class DateUtil {

  public static String formatIsoDate(Date date) {
    return formatDate(date, "yyyy-MM-dd");
  }

  public static String formatDate(Date date, String pattern) {
    SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
    return dateFormat.format(date);
  }

  public static long currentTimeMillis() {
    Calendar calendar = Calendar.getInstance();
    return calendar.getTimeInMillis();
  }

  public static long currentTimeSeconds() {
    return currentTimeMillis() / 1000L;
  }

  /**
   * A ParseException is rethrown through sneakyThrow as the original checked exception without a
   * throws clause. The outer throw is never reached, because sneakyThrow always throws itself.
   */
  public static Date parseDate(String date, String pattern) {
    try {
      SimpleDateFormat sdf = new SimpleDateFormat(pattern);
      return sdf.parse(date);
    } catch (ParseException e) {
      throw DateUtil.<RuntimeException>sneakyThrow(e);
    }
  }

  // Rethrows the checked exception unchanged without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  public static Date dateFromMillis(long dateTime) {
    Date date = new Date();
    date.setTime(dateTime);
    return date;
  }

  /**
   * Adds the given number of days to the current moment, and the number may be negative. Calendar
   * carries into the next year, so adding 3 to day 364 of a 365-day year gives day 2 of the
   * following year.
   */
  public static Date dateAfterDays(int number) {
    Calendar calendar = Calendar.getInstance();
    calendar.add(Calendar.DAY_OF_YEAR, number);
    return calendar.getTime();
  }

  /**
   * The time fields are set to their maxima before the day field, giving 23:59:59.999 on the last
   * day of the date's month. A date in a leap-year February therefore ends on day 29.
   */
  public static Date endOfMonth(Date date) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);
    calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMaximum(Calendar.HOUR_OF_DAY));
    calendar.set(Calendar.MINUTE, calendar.getActualMaximum(Calendar.MINUTE));
    calendar.set(Calendar.SECOND, calendar.getActualMaximum(Calendar.SECOND));
    calendar.set(Calendar.MILLISECOND, calendar.getActualMaximum(Calendar.MILLISECOND));
    calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    return calendar.getTime();
  }

  /**
   * Compares only the year and the day of year, both in the default time zone, so the time of day
   * never matters.
   */
  public static boolean isToday(Date date) {
    Calendar providedDate = Calendar.getInstance();
    providedDate.setTime(date);

    Calendar now = Calendar.getInstance();

    return now.get(Calendar.DAY_OF_YEAR) == providedDate.get(Calendar.DAY_OF_YEAR) &&
           now.get(Calendar.YEAR) == providedDate.get(Calendar.YEAR);
  }
}
