/*
 * Builds a BatterySnapshot for this device from the sticky ACTION_BATTERY_CHANGED broadcast. It
 * adds the stored snapshot for the same key, which supplies the name, order and observer count,
 * the history from the battery database, and Build fields that describe the device. The key pairs
 * the current user id with the install's device id from InstallInfo.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;

import com.sollenia.batmon.model.BatteryKey;

import app.api.UserInfoStore;
import app.battery.BatteryHistory;
import app.battery.BatterySnapshot;
import app.battery.storage.BatteryDao;
import app.battery.storage.BatteryDatabaseHelper;
import app.battery.storage.HistoryDao;
import app.device.DeviceInfoProvider;
import app.monitor.MonitorState;
import util.BundleDump;

public class BatteryReader {
    /**
     * Scales the level to a rounded percentage, for example level 37 with scale 50 gives
     * round(74.0) = 74. Missing extras read as 0.
     */
    private static int batteryPercent(Bundle intentExtras) {
        int level = intentExtras.getInt(BatteryManager.EXTRA_LEVEL);
        int scale = intentExtras.getInt(BatteryManager.EXTRA_SCALE);
        return Math.round(level * 100f / scale);
    }

    public static BatterySnapshot readSnapshot(Context context) {
        BatteryKey batteryKey = currentKey();
        Bundle batteryExtras = batteryExtras(context);

        long time = System.currentTimeMillis();

        BatteryDatabaseHelper dbHelper = BatteryDatabaseHelper.getInstance(context);
        SQLiteDatabase database = dbHelper.getReadableDatabase();

        BatterySnapshot prev = null;
        // The stored snapshot is looked up only when the key has an owner id. Otherwise the
        // snapshot gets MonitorState's temporary device name, order -1 and one observer.
        if (batteryKey.hasOwnerId()) {
            prev = BatteryDao.load(database, batteryKey);
        }

        // History is loaded with the same timestamp that the snapshot records.
        BatteryHistory prevHistory = HistoryDao.loadHistory(database, time);

        return new BatterySnapshot(
                batteryKey,
                null,
                prev != null ? prev.getName() : MonitorState.getInstance().getTempDeviceName(),
                prev != null ? prev.getOrder() : -1,
                batteryPercent(batteryExtras),
                batteryExtras.getInt(BatteryManager.EXTRA_PLUGGED),
                batteryExtras.getInt(BatteryManager.EXTRA_VOLTAGE),
                batteryExtras.getInt(BatteryManager.EXTRA_TEMPERATURE),
                batteryExtras.getInt(BatteryManager.EXTRA_HEALTH),
                batteryExtras.getString(BatteryManager.EXTRA_TECHNOLOGY),
                BundleDump.bundleToString(batteryExtras, true),
                time,
                prevHistory,
                Build.MANUFACTURER,
                Build.MODEL,
                DeviceInfoProvider.getDeviceName(),
                Build.DEVICE,
                "Android " + Build.VERSION.RELEASE,
                (prev != null ? prev.getObservers() : 1)
        );
    }

    /**
     * Both ids come from singletons, so UserInfoStore and InstallInfo must already be initialized.
     */
    public static BatteryKey currentKey() {
        return new BatteryKey(
                UserInfoStore.getInstance().getUserId(),
                InstallInfo.getInstance().getDeviceId()
        );
    }

    private static Bundle batteryExtras(Context context) {
        // Registering a null receiver returns the last sticky battery broadcast without
        // subscribing to it. A null result means no battery broadcast exists, and this throws.
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (intent == null) {
            throw new NullPointerException("intent is null");
        }
        return intent.getExtras();
    }
}
