/*
 * Opens the app's SQLite database "db" through one shared helper and defines its two tables.
 * onCreate builds the batteries and hist tables. Any version upgrade drops both tables, losing
 * every stored row, recreates them and then starts MonitorService with a reason code. The shared
 * instance holds the application context rather than the caller's context.
 */
package app.battery.storage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sollenia.batmon.monitor.MonitorService;

import log.AppLog;

public class BatteryDatabaseHelper extends SQLiteOpenHelper {

  /**
   * Raising this value makes the next open of an existing database run onUpgrade.
   */
  private static final int VERSION = 12;

  @SuppressLint("StaticFieldLeak")
  private static BatteryDatabaseHelper instance;

  private Context context;

  private BatteryDatabaseHelper(Context context) {
    super(context, "db", null, VERSION);
    this.context = context;
  }

  /**
   * The application context is stored, so the static instance does not keep the caller's context,
   * such as an activity, alive.
   */
  public static BatteryDatabaseHelper getInstance(Context context) {
    if (instance == null) {
      synchronized (BatteryDatabaseHelper.class) {
        if (instance == null) {
          instance = new BatteryDatabaseHelper(context.getApplicationContext());
        }
      }
    }
    return instance;
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    AppLog.log("db", "create: version = " + VERSION);

    // The temp column is quoted with backticks because TEMP is an SQLite keyword; these column
    // names must match BatteryColumns and HistoryColumns.
    db.execSQL("CREATE TABLE batteries (" +
        "device_id TEXT, " +
        "owner_id INTEGER, " +
        "owner_name TEXT, " +
        "name TEXT, " +
        "order_ INTEGER, " +
        "level INTEGER, " +
        "plugged INTEGER, " +
        "`temp` INTEGER, " +
        "voltage INTEGER, " +
        "health INTEGER, " +
        "technology TEXT, " +
        "raw_data TEXT, " +
        "updated INTEGER, " +
        "hist BLOB, " +
        "manufacturer TEXT, " +
        "model TEXT, " +
        "model_name TEXT, " +
        "model_code TEXT, " +
        "os_info TEXT, " +
        "observers INTEGER" +
        ")");

    db.execSQL("CREATE TABLE hist (" +
        "date INTEGER, " +
        "plugged INTEGER, " +
        "level INTEGER, " +
        "`temp` INTEGER" +
        ")");
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    AppLog.log("db", "update: version " + oldVersion + " -> " + newVersion);

    // The upgrade drops tables instead of migrating them, so it behaves the same for every old
    // version.
    db.execSQL("DROP TABLE batteries");
    db.execSQL("DROP TABLE hist");
    onCreate(db);

    // Starts monitoring again after the tables are recreated, passing reason code 9.
    MonitorService.startWithReason(context, 9);
  }
}
