/*
 * Maps BatterySnapshot objects to and from rows of the batteries table, where each row is keyed by
 * the pair of owner id and device id. loadAll reads every row ordered by the order column. saveAll
 * and save compare new snapshots against that loaded list so that only changed rows are written.
 * saveAll treats its argument as the complete set: in one transaction it deletes rows whose key is
 * absent, updates rows that differ and inserts new ones. BatteryColumns supplies the column names
 * shared by every query and by readRecord.
 */
package app.battery.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.battery.BatteryHistory;
import app.battery.BatterySnapshot;

import com.sollenia.batmon.model.BatteryKey;

import java.util.ArrayList;
import java.util.List;

public class BatteryDao {

  /**
   * The arguments follow the order of the "owner_id=? and device_id=?" clause used by deleteKey,
   * load and updateName; the owner id is turned into a string because selection arguments are
   * strings.
   */
  private static String[] keyArgs(BatteryKey key) {
    return new String[]{
        String.valueOf(key.getOwnerId()),
        key.getDeviceId()
    };
  }

  /**
   * Writes every column, including both key columns; the history is stored as its raw byte data in
   * the blob column.
   */
  private static void insertRecord(SQLiteDatabase db, BatterySnapshot snapshot) {

    ContentValues values = new ContentValues();
    values.put(BatteryColumns.DEVICE_ID, snapshot.getBatteryKey().getDeviceId());
    values.put(BatteryColumns.OWNER_ID, snapshot.getBatteryKey().getOwnerId());
    values.put(BatteryColumns.OWNER_NAME, snapshot.getOwnerName());
    values.put(BatteryColumns.NAME, snapshot.getName());
    values.put(BatteryColumns.ORDER, snapshot.getOrder());
    values.put(BatteryColumns.LEVEL, snapshot.getLevel());
    values.put(BatteryColumns.PLUGGED, snapshot.getPlugged());
    values.put(BatteryColumns.TEMPERATURE, snapshot.getTemperature());
    values.put(BatteryColumns.VOLTAGE, snapshot.getVoltage());
    values.put(BatteryColumns.HEALTH, snapshot.getHealth());
    values.put(BatteryColumns.TECHNOLOGY, snapshot.getTechnology());
    values.put(BatteryColumns.RAW_DATA, snapshot.getRawData());
    values.put(BatteryColumns.UPDATED, snapshot.getTimestamp());
    values.put(BatteryColumns.MANUFACTURER, snapshot.getManufacturer());
    values.put(BatteryColumns.MODEL, snapshot.getModel());
    values.put(BatteryColumns.MODEL_NAME, snapshot.getModelName());
    values.put(BatteryColumns.MODEL_CODE, snapshot.getModelCode());
    values.put(BatteryColumns.OS_INFO, snapshot.getOsInfo());
    values.put(BatteryColumns.OBSERVERS, snapshot.getObservers());
    values.put(BatteryColumns.HISTORY, snapshot.getHistory().getData());

    db.insert(BatteryColumns.TABLE, null, values);
  }

  /**
   * Writes every column except the two key columns, which appear only in the where clause, so an
   * update never changes a row's key.
   */
  private static void updateRecord(SQLiteDatabase db, BatterySnapshot snapshot) {
    ContentValues values = new ContentValues();
    values.put(BatteryColumns.OWNER_NAME, snapshot.getOwnerName());
    values.put(BatteryColumns.NAME, snapshot.getName());
    values.put(BatteryColumns.ORDER, snapshot.getOrder());
    values.put(BatteryColumns.LEVEL, snapshot.getLevel());
    values.put(BatteryColumns.PLUGGED, snapshot.getPlugged());
    values.put(BatteryColumns.TEMPERATURE, snapshot.getTemperature());
    values.put(BatteryColumns.VOLTAGE, snapshot.getVoltage());
    values.put(BatteryColumns.HEALTH, snapshot.getHealth());
    values.put(BatteryColumns.TECHNOLOGY, snapshot.getTechnology());
    values.put(BatteryColumns.RAW_DATA, snapshot.getRawData());
    values.put(BatteryColumns.UPDATED, snapshot.getTimestamp());
    values.put(BatteryColumns.MANUFACTURER, snapshot.getManufacturer());
    values.put(BatteryColumns.MODEL, snapshot.getModel());
    values.put(BatteryColumns.MODEL_NAME, snapshot.getModelName());
    values.put(BatteryColumns.MODEL_CODE, snapshot.getModelCode());
    values.put(BatteryColumns.OS_INFO, snapshot.getOsInfo());
    values.put(BatteryColumns.OBSERVERS, snapshot.getObservers());
    values.put(BatteryColumns.HISTORY, snapshot.getHistory().getData());

    db.update(
        BatteryColumns.TABLE,
        values,
        BatteryColumns.OWNER_ID + "=? and "
            + BatteryColumns.DEVICE_ID + "=?",
        new String[]{
            String.valueOf(snapshot.getBatteryKey().getOwnerId()),
            snapshot.getBatteryKey().getDeviceId()});
  }

  /**
   * Removes rows that match both key parts; a key with no row leaves the table unchanged.
   */
  private static void deleteKey(SQLiteDatabase db, BatteryKey key) {
    db.delete(BatteryColumns.TABLE,
        BatteryColumns.OWNER_ID + "=? and "
            + BatteryColumns.DEVICE_ID + "=?", keyArgs(key));
  }

  /**
   * Linear scan using BatteryKey.equals that returns the first matching index or -1, so each
   * lookup costs time proportional to the list length.
   */
  private static int indexOfKey(List<BatterySnapshot> list, BatteryKey key) {
    for (int i = 0; i < list.size(); i++) {
      BatterySnapshot record = list.get(i);
      if (record.getBatteryKey().equals(key)) {
        return i;
      }
    }
    return -1;
  }


  /**
   * Columns are looked up by name, so the order of the columns array does not matter here; a null
   * history blob becomes an empty byte array, so BatteryHistory never receives null.
   */
  private static BatterySnapshot readRecord(Cursor c) {
    byte[] data = c.getBlob(c.getColumnIndex(BatteryColumns.HISTORY));

    BatterySnapshot record = new BatterySnapshot(
        new BatteryKey(
            c.getLong(c.getColumnIndex(BatteryColumns.OWNER_ID)),
            c.getString(c.getColumnIndex(BatteryColumns.DEVICE_ID))
        ),
        c.getString(c.getColumnIndex(BatteryColumns.OWNER_NAME)),
        c.getString(c.getColumnIndex(BatteryColumns.NAME)),
        c.getLong(c.getColumnIndex(BatteryColumns.ORDER)),
        c.getInt(c.getColumnIndex(BatteryColumns.LEVEL)),
        c.getInt(c.getColumnIndex(BatteryColumns.PLUGGED)),
        c.getInt(c.getColumnIndex(BatteryColumns.VOLTAGE)),
        c.getInt(c.getColumnIndex(BatteryColumns.TEMPERATURE)),
        c.getInt(c.getColumnIndex(BatteryColumns.HEALTH)),
        c.getString(c.getColumnIndex(BatteryColumns.TECHNOLOGY)),
        c.getString(c.getColumnIndex(BatteryColumns.RAW_DATA)),
        c.getLong(c.getColumnIndex(BatteryColumns.UPDATED)),
        new BatteryHistory(data != null ? data : new byte[0]),
        c.getString(c.getColumnIndex(BatteryColumns.MANUFACTURER)),
        c.getString(c.getColumnIndex(BatteryColumns.MODEL)),
        c.getString(c.getColumnIndex(BatteryColumns.MODEL_NAME)),
        c.getString(c.getColumnIndex(BatteryColumns.MODEL_CODE)),
        c.getString(c.getColumnIndex(BatteryColumns.OS_INFO)),
        c.getInt(c.getColumnIndex(BatteryColumns.OBSERVERS))
    );

    return record;
  }

  /**
   * Returns the number of rows removed; zero when the table is already empty.
   */
  public static int deleteAll(SQLiteDatabase db) {
    return db.delete(BatteryColumns.TABLE, null, null);
  }

  /**
   * Each key is deleted by its own statement, outside any transaction.
   */
  public static void deleteKeys(SQLiteDatabase db, Iterable<BatteryKey> keys) {
    for (BatteryKey key : keys) {
      deleteKey(db, key);
    }
  }

  /**
   * Rows come back in ascending order of the order column; the cursor is closed in the finally
   * block even if reading a row throws.
   */
  public static List<BatterySnapshot> loadAll(SQLiteDatabase db) {
    Cursor c = db.query(
        BatteryColumns.TABLE,
        BatteryColumns.columns,
        null,
        null,
        null,
        null,
        BatteryColumns.ORDER);

    List<BatterySnapshot> list = new ArrayList<>();

    try {
      while (c.moveToNext()) {
        list.add(BatteryDao.readRecord(c));
      }
    } finally {
      c.close();
    }

    return list;
  }

  /**
   * Returns the first row matching both key parts, or null when none exists.
   */
  public static BatterySnapshot load(SQLiteDatabase db, BatteryKey key) {
    Cursor c = db.query(
        BatteryColumns.TABLE,
        BatteryColumns.columns,
        BatteryColumns.OWNER_ID + "=? and "
            + BatteryColumns.DEVICE_ID + "=?",
        keyArgs(key),
        null,
        null,
        null);

    try {
      if (c.moveToNext()) {
        return BatteryDao.readRecord(c);
      } else {
        return null;
      }
    } finally {
      c.close();
    }
  }

  /**
   * Returns true only when at least one delete, update or insert was issued.
   */
  public static boolean saveAll(SQLiteDatabase db, List<BatterySnapshot> newRecords) {
    List<BatterySnapshot> oldRecords = loadAll(db);

    boolean changed;

    List<BatterySnapshot> insertList = new ArrayList<>();
    List<BatterySnapshot> updateList = new ArrayList<>();


    // Each matched stored record is removed from oldRecords, so whatever remains afterwards has no
    // counterpart and is deleted. Example: stored A, B, C and new A (changed), D give update A,
    // insert D, delete B and C.
    for (BatterySnapshot newRecord : newRecords) {
      int index = indexOfKey(oldRecords, newRecord.getBatteryKey());

      if (index != -1) {
        BatterySnapshot oldRecord = oldRecords.get(index);
        if (!newRecord.equals(oldRecord)) {
          updateList.add(newRecord);
        }
        oldRecords.remove(index);

      } else {
        insertList.add(newRecord);
      }
    }

    // When nothing is to be deleted, inserted or updated, no transaction is opened and the
    // database is not touched.
    changed = !(oldRecords.isEmpty() && insertList.isEmpty() && updateList.isEmpty());

    if (changed) {
      // Deletes, updates and inserts commit together; if any step throws, endTransaction runs
      // without setTransactionSuccessful and the whole batch rolls back.
      db.beginTransaction();
      //noinspection TryFinallyCanBeTryWithResources
      try {
        for (BatterySnapshot batterySnapshot : oldRecords) {
          deleteKey(db, batterySnapshot.getBatteryKey());
        }
        for (BatterySnapshot record : updateList) {
          updateRecord(db, record);
        }
        for (BatterySnapshot record : insertList) {
          insertRecord(db, record);
        }
        db.setTransactionSuccessful();
      } finally {
        db.endTransaction();
      }
    }

    return changed;
  }

  /**
   * Inserts the record, or updates it if it differs from the stored one; returns true if the database was written.
   */
  public static boolean save(SQLiteDatabase db, BatterySnapshot newRecord) {
    // All rows are loaded only to find the one with this key; unlike saveAll, the single write is
    // not wrapped in a transaction.
    List<BatterySnapshot> oldRecords = loadAll(db);

    boolean changed = false;

    int index = indexOfKey(oldRecords, newRecord.getBatteryKey());

    if (index == -1) {
      insertRecord(db, newRecord);
      changed = true;

    } else {
      BatterySnapshot oldRecord = oldRecords.get(index);
      if (!newRecord.equals(oldRecord)) {
        updateRecord(db, newRecord);
        changed = true;
      }
    }

    return changed;
  }

  /**
   * Only the name column changes, a null name is stored as SQL NULL, and a key with no row creates
   * nothing.
   */
  public static void updateName(SQLiteDatabase db, BatteryKey key, String name) {
    ContentValues values = new ContentValues();
    if (name != null) {
      values.put(BatteryColumns.NAME, name);
    } else {
      values.putNull(BatteryColumns.NAME);
    }

    db.update(
        BatteryColumns.TABLE,
        values,
        BatteryColumns.OWNER_ID + "=? and "
            + BatteryColumns.DEVICE_ID + "=?",
        keyArgs(key));
  }

  /**
   * ORDER maps to "order_" because ORDER is an SQL keyword; these names must match the table
   * created by BatteryDatabaseHelper.
   */
  public static class BatteryColumns {
    static final String TABLE = "batteries";

    static final String DEVICE_ID = "device_id";

    static final String OWNER_ID = "owner_id";

    static final String OWNER_NAME = "owner_name";

    static final String NAME = "name";
    static final String ORDER = "order_";
    static final String LEVEL = "level";
    static final String PLUGGED = "plugged";
    static final String TEMPERATURE = "temp";
    static final String VOLTAGE = "voltage";
    static final String HEALTH = "health";
    static final String TECHNOLOGY = "technology";
    static final String RAW_DATA = "raw_data";
    static final String UPDATED = "updated";
    static final String HISTORY = "hist";

    static final String MANUFACTURER = "manufacturer";
    static final String MODEL = "model";
    static final String MODEL_NAME = "model_name";
    static final String MODEL_CODE = "model_code";
    static final String OS_INFO = "os_info";
    static final String OBSERVERS = "observers";

    /**
     * Every query selects exactly these columns, so readRecord can find each name it asks for.
     */
    static final String[] columns = new String[]{
        DEVICE_ID,

        OWNER_ID,
        OWNER_NAME,

        NAME,
        ORDER,

        LEVEL,
        PLUGGED,
        TEMPERATURE,
        VOLTAGE,
        HEALTH,
        TECHNOLOGY,
        RAW_DATA,
        UPDATED,
        HISTORY,

        MANUFACTURER,
        MODEL,
        MODEL_NAME,
        MODEL_CODE,
        OS_INFO,
        OBSERVERS
    };
  }
}
