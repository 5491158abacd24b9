/*
 * Stores battery readings as timestamped rows in the hist table and reads them back as a
 * BatteryHistory. recordHistory inserts a reading and, in the same transaction, deletes rows older
 * than four days before that reading's timestamp. loadHistory reads up to 500 of the newest rows
 * from the last four days before now and turns each into a minute offset from now, keeping one
 * point per minute.
 */
package app.battery.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.battery.BatteryHistory;
import app.battery.BatteryHistoryItem;
import app.battery.BatterySnapshot;

import java.util.ArrayList;
import java.util.List;

public class HistoryDao {

  private static String[] getColumns() {
    return HistoryColumns.columns;
  }

  /**
   * Each time is floored to whole minutes before subtracting, so 59,000 ms and 61,000 ms become 0
   * and 1, one minute apart although only two seconds differ.
   */
  private static int minutesBetween(long earlierTime, long currentTime) {
    return (int) (currentTime / 60000 - earlierTime / 60000);
  }

  public static void recordHistory(SQLiteDatabase db, BatterySnapshot batteryRecord) {


    long now = batteryRecord.getTimestamp();
    ContentValues values = new ContentValues();
    values.put(HistoryColumns.DATE, now);
    values.put(HistoryColumns.PLUGGED, batteryRecord.getPlugged());
    values.put(HistoryColumns.LEVEL, batteryRecord.getLevel());
    values.put(HistoryColumns.TEMPERATURE, batteryRecord.getTemperature());

    db.beginTransaction();
    //noinspection TryFinallyCanBeTryWithResources
    try {
      db.insert(HistoryColumns.TABLE, null, values);

      // The cutoff is measured from the snapshot's timestamp, not the clock; the 1000L keeps the
      // product long, and it equals 345,600,000 ms.
      long timeToRemoveEarlierThen = now - 1000L * 60 * 60 * 24 * 4; // 4 day
      db.delete(
          HistoryColumns.TABLE,
          HistoryColumns.DATE + "<?",
          new String[]{String.valueOf(timeToRemoveEarlierThen)});

      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  private static BatteryHistoryItem readPoint(Cursor c, long now) {
    long time = c.getLong(c.getColumnIndex(HistoryColumns.DATE));
    int plugged = c.getInt(c.getColumnIndex(HistoryColumns.PLUGGED));
    int level = c.getInt(c.getColumnIndex(HistoryColumns.LEVEL));
    int temperature = c.getInt(c.getColumnIndex(HistoryColumns.TEMPERATURE));

    int offset = minutesBetween(time, now);

    return new BatteryHistoryItem(offset, plugged, level, temperature);
  }

  public static BatteryHistory loadHistory(SQLiteDatabase db, long now) {
    // 4 * 24 * 60 * 60 * 1000 is 345,600,000, which fits in an int, so this product does not
    // overflow.
    long LONG_TIME_AGO = now - 4 * 24 * 60 * 60 * 1000; // 4 day

    // Rows come newest first and are capped at 500, so older rows inside the window can be left
    // out.
    Cursor c = db.query(
        HistoryColumns.TABLE,
        getColumns(),
        HistoryColumns.DATE + ">=?",
        new String[]{String.valueOf(LONG_TIME_AGO)},
        null,
        null,
        HistoryColumns.DATE + " desc",
        "500"
    );

    List<BatteryHistoryItem> points = new ArrayList<>();

    BatteryHistoryItem prevPoint = null;
    try {
      while (c.moveToNext()) {

        BatteryHistoryItem point = readPoint(c, now);

        // Keep only one point per minute offset.
        if (prevPoint != null) {
          // Because rows arrive in descending date order, equal offsets are adjacent, so the
          // newest row of each minute is kept.
          if (prevPoint.getOffset() == point.getOffset()) {
            continue;
          }
        }
        prevPoint = point;
        points.add(point);
      }
    } finally {
      c.close();
    }

    // The array stays newest first, with offsets rising from 0.
    BatteryHistoryItem[] array = points.toArray(new BatteryHistoryItem[points.size()]);
    return new BatteryHistory(array);
  }

  /**
   * These names must match the hist table created by BatteryDatabaseHelper.
   */
  public static class HistoryColumns {

    static final String TABLE = "hist";

    static final String DATE = "date";
    static final String PLUGGED = "plugged";
    static final String LEVEL = "level";
    static final String TEMPERATURE = "temp";

    public static final String[] columns = new String[]{
        DATE,
        PLUGGED,
        LEVEL,
        TEMPERATURE
    };
  }
}
