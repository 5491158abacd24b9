package util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatting {

  /**
   * Created lazily and shared. SimpleDateFormat holds state, so only one thread at a time may
   * format through it.
   */
  private static SimpleDateFormat formatter;

  public static String formatTimestamp(long timestamp) {
    return formatDate(new Date(timestamp));
  }

  public static String formatDate(Date date) {
    if (formatter == null) {
      formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.ENGLISH);
    }
    String s = formatter.format(date);
    // Drops a zone offset's trailing "00": "+0100" becomes "+01", while "+0530" is kept.
    if (s.endsWith("00")) {
      s = s.substring(0, s.length() - 2); // truncate 00
    }
    return s;
  }

  public static String formatDuration(long millis) {
    return formatDurationRange(millis, 0L, Long.MAX_VALUE);
  }

  /**
   * Ad hoc duration format printer: picks the first unit (ms, s, m, h, d) in which both
   * {@code value} and {@code lower} are below the unit's divider; values not below {@code upper}
   * are printed as {@code upper} followed by "+".
   */
  public static String formatDurationRange(long value, long lower, long upper) {
    String[] units = {"ms", "s", "m", "h", "d"};
    // The last divider means null comes back only if value or lower still reaches
    // Integer.MAX_VALUE in days.
    int[] divider = {1000, 60, 60, 24, Integer.MAX_VALUE};

    for (int i = 0; i < units.length; i++) {
      // Each step divides and rounds, so precision is lost. Example: 90000 becomes 90 after /1000,
      // then round(1.5)=2 after /60, printing "2m".
      if ((value < divider[i]) && (lower < divider[i])) {
        return (value < upper) ? (value + units[i]) : (upper + units[i] + "+");
      }
      value = Math.round(((double) value) / divider[i]);
      lower = Math.round(((double) lower) / divider[i]);
      upper = Math.round(((double) upper) / divider[i]);
    }
    return null;
  }

  public static String stackTraceToString(Throwable t) {
    if (t == null) {
      return "null";
    }

    StringWriter sw = new StringWriter();
    t.printStackTrace(new PrintWriter(sw, true));
    return sw.getBuffer().toString();
  }

  public static long nanosToMillis(long nanos) {
    // Rounds to the nearest millisecond: 1,500,000 ns gives 2.
    return Math.round(((double) nanos) / 1000000);
  }
}
