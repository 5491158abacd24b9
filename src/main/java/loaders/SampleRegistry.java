/*
 * Loads the stored battery list from SQLite for the UI through DataLoader, and loads it again when
 * a local ACTION_MONITOR_COMPLETE broadcast arrives. The static getBatteries reads the same data
 * synchronously for other callers. The receiver is registered on the first onStartLoading and
 * removed in onReset, so it stays in place across stops for as long as the loader is in use.
 */
package loaders;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.List;

import app.battery.BatterySnapshot;
import app.battery.storage.BatteryDao;
import app.battery.storage.BatteryDatabaseHelper;
import loading.DataLoader;

/**
 * The stored batteries, in their stored order. As a loader it loads them again on reload() and
 * whenever ACTION_MONITOR_COMPLETE is broadcast (a monitor run, a pushed battery, a rename or a
 * removal), so the list shows what was stored.
 */
public class SampleRegistry extends DataLoader<List<BatterySnapshot>> {

    /**
     * Non-null exactly while the receiver is registered, which keeps a second start from
     * registering it twice.
     */
    private BroadcastReceiver storeChangedReceiver;

    public SampleRegistry(Context context) {
        super(context);
    }

    /**
     * Queries the database on the calling thread; the loader calls it from loadInBackground, and
     * other callers use it directly.
     */
    public static List<BatterySnapshot> getBatteries(Context context) {
        SQLiteDatabase db = BatteryDatabaseHelper.getInstance(context).getReadableDatabase();
        return BatteryDao.loadAll(db);
    }

    @Override
    public List<BatterySnapshot> loadInBackground() {
        return getBatteries(getContext());
    }

    @Override
    protected void onStartLoading() {
        if (storeChangedReceiver == null) {
            storeChangedReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Marks the content as changed through DataLoader, so the list is loaded again
                    // now or on the next start.
                    reload();
                }
            };
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(storeChangedReceiver,
                    new IntentFilter("ACTION_MONITOR_COMPLETE"));
        }
        // super then delivers any cached list and starts a load when none is cached or a change
        // was marked.
        super.onStartLoading();
    }

    @Override
    protected void onReset() {
        super.onReset();
        // super.onReset has already cancelled loading and dropped the cache; unregistering
        // afterwards ends reloads until the loader is started again.
        if (storeChangedReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(storeChangedReceiver);
            storeChangedReceiver = null;
        }
    }
}
