/*
 * Stores log entries as rows of one SQLite table, ordered by an AUTOINCREMENT _id. add inserts a
 * row and then deletes the rows whose id lies maxEntries or more below the new one. read queries
 * newest first with an optional tag filter and row limit, then reverses the result to oldest
 * first. Both methods lock the sink.
 */
package log;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps the log in an SQLite file, so it survives restarts. Only the newest maxEntries lines are
 * kept; older ones are deleted as new ones arrive.
 */
public class FileLogSink extends LogBuffer {

    private static final String TABLE = "log";

    private final SQLiteOpenHelper helper;
    private final int maxEntries;

    public FileLogSink(Context context, String fileName, int maxEntries) {
        this.maxEntries = maxEntries;
        // The helper uses the application context, so it does not hold on to an activity. The
        // schema is version 1, and onUpgrade does nothing.
        helper = new SQLiteOpenHelper(context.getApplicationContext(), fileName, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, time INTEGER, tag TEXT, message TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    @Override
    synchronized void add(LogEntry entry) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("time", entry.getTime());
        values.put("tag", entry.getTag());
        values.put("message", entry.getMessage());
        // insert returns the new row id, or -1 on failure; -1 is never above a non-negative
        // maxEntries, so the trim is skipped then.
        long id = db.insert(TABLE, null, values);
        if (id > maxEntries) {
            // Ids grow with each insert and AUTOINCREMENT never reuses them, so deleting ids up to
            // id - maxEntries keeps the newest maxEntries rows: with maxEntries 500, inserting id
            // 501 deletes id 1 and leaves ids 2 to 501.
            db.delete(TABLE, "_id <= ?", new String[]{String.valueOf(id - maxEntries)});
        }
    }

    @Override
    synchronized List<LogEntry> read(String tag, int max) {
        SQLiteDatabase db = helper.getReadableDatabase();
        List<LogEntry> result = new ArrayList<>();
        // Sorting newest first makes LIMIT keep the newest max rows. A negative max passes no
        // limit, and a null tag passes no filter.
        Cursor c = db.query(TABLE, new String[]{"time", "tag", "message"},
                tag != null ? "tag = ?" : null,
                tag != null ? new String[]{tag} : null,
                null, null, "_id DESC",
                max >= 0 ? String.valueOf(max) : null);
        try {
            while (c.moveToNext()) {
                result.add(new LogEntry(c.getLong(0), c.getString(1), c.getString(2)));
            }
        } finally {
            c.close();
        }
        // Back to oldest first, as LogBuffer.read requires.
        Collections.reverse(result);
        return result;
    }
}
