package com.sollenia.batmon.fcm;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.firebase.messaging.RemoteMessage;
import com.sollenia.batmon.model.BatteryKey;
import com.sollenia.batmon.monitor.MonitorService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.api.BatteryUploader;
import app.api.GoogleSignInHelper;
import app.api.UserInfoStore;

import app.battery.BatterySnapshot;
import app.battery.storage.BatteryDao;
import app.battery.storage.BatteryDatabaseHelper;

import app.core.JsonAccessor;

import log.AppLog;

import notify.BatteryNotifier;

import app.widget.WidgetUpdater;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Messages are handled only for signed-in users. One message may carry battery data, an action and
 * removed keys, and they are processed in that order.
 */
public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService
{
    private void requestForceUpdate()
    {
        MonitorService.startWithReason(getApplicationContext(), MonitorService.MONITOR_REASON_FCM_FORCE_UPDATE);
    }

    /**
     * The data is a JSON array of objects, each with "ownerId" and "deviceId". Malformed JSON
     * throws a RuntimeException. If any removed key is this device's battery, the user is signed
     * out and no rows are deleted here. Otherwise only the listed keys are deleted.
     */
    private void handleRemovedKeys(String data)
    {
        List<BatteryKey> batteryKeyList = new ArrayList<>();
        StringBuilder removedKeysDescription = new StringBuilder();
        boolean hasCurrentBattery = false;
        try
        {
            JSONArray jsonArray = new JSONArray(data);
            for (int i = 0; i < jsonArray.length(); i++)
            {
                JsonAccessor json = new JsonAccessor(jsonArray.getJSONObject(i));
                BatteryKey batteryKey = new BatteryKey(json.getLong("ownerId"), json.getNonEmptyString("deviceId"));

                // The separator goes only between entries, for example "1:a, 2:b (this)".
                if (i > 0)
                    removedKeysDescription.append(", ");
                removedKeysDescription.append(batteryKey);
                if (BatterySnapshot.isCurrentBattery(batteryKey))
                {
                    hasCurrentBattery = true;
                    removedKeysDescription.append(" (this)");
                }

                batteryKeyList.add(batteryKey);
            }
        }
        catch (JSONException e)
        {
            throw new RuntimeException(e);
        }

        AppLog.log("fcm", "removed: " + removedKeysDescription);

        if (hasCurrentBattery)
        {
            GoogleSignInHelper.signOut(this);
        }
        else
        {
            SQLiteDatabase db = BatteryDatabaseHelper.getInstance(this).getWritableDatabase();
            BatteryDao.deleteKeys(db, batteryKeyList);

            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("ACTION_MONITOR_COMPLETE"));
        }
    }

    /**
     * A parse failure throws before the license check. For an unlicensed user the snapshot is
     * logged and dropped: nothing is saved and widgets are not refreshed.
     */
    private void handleBatteryData(String data)
    {
        BatterySnapshot batterySnapshot;
        try
        {
            batterySnapshot = BatteryUploader.parseBattery(new JSONObject(data));
        }
        catch (JSONException e)
        {
            throw new RuntimeException(e);
        }

        if (!UserInfoStore.getInstance().isLicensed())
        {
            AppLog.log("fcm", batterySnapshot + " [skip, payment required]");
            return;
        }

        AppLog.log("fcm", batterySnapshot.toString());

        SQLiteDatabase db = BatteryDatabaseHelper.getInstance(this).getWritableDatabase();
        BatteryDao.save(db, batterySnapshot);

        new WidgetUpdater(this, "fcm").updateAll();
        BatteryNotifier.notifyUpdate(this);

        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("ACTION_MONITOR_COMPLETE"));
    }

    @Override
    public void onMessageReceived(RemoteMessage message)
    {
        Map<String, String> data = message.getData();

        // do nothing if user signed out
        if (!UserInfoStore.getInstance().isSignedIn())
            return;

        String batteryStr = data.get("battery");
        if (!TextUtils.isEmpty(batteryStr))
            handleBatteryData(batteryStr);

        String actionStr = data.get("action");
        if (!TextUtils.isEmpty(actionStr))
        {
            AppLog.log("fcm", "action: " + actionStr);
            // Actions other than "force_update" are logged and ignored.
            switch (actionStr)
            {
            case "force_update":
                requestForceUpdate();
                break;
            }
        }

        // Removed keys are handled last, so a key that arrives with battery data in the same
        // message ends up deleted.
        String removedKeysStr = data.get("removed");
        if (!TextUtils.isEmpty(removedKeysStr))
            handleRemovedKeys(removedKeysStr);
    }
}
