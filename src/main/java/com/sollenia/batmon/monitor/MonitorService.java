package com.sollenia.batmon.monitor;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.text.format.DateUtils;

import com.sollenia.batmon.model.BatteryKey;

import app.api.ApiException;
import app.api.BatteryUploader;
import app.api.UserInfoStore;

import app.battery.BatterySnapshot;
import app.battery.storage.BatteryDao;
import app.battery.storage.BatteryDatabaseHelper;
import app.battery.storage.HistoryDao;

import app.billing.PurchaseRecord;

import app.core.BackgroundService;
import app.core.BatteryReader;
import app.core.PurchaseManager;

import log.AppLog;

import app.monitor.MonitorState;

import notify.BatteryNotifier;

import util.DateFormatting;

import app.widget.WidgetUpdater;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.List;

/**
 * Each run schedules the next one, reads the battery and compares it with the last stored record
 * to decide on an upload. It then stores history and refreshes widgets.
 */
public class MonitorService extends BackgroundService<Void>
{
    public static final int MONITOR_REASON_UNDEFINED = 0;
    public static final int MONITOR_REASON_SCHEDULE = 1;
    public static final int MONITOR_REASON_PLUGGED = 2;
    public static final int MONITOR_REASON_CONNECTED = 3;
    public static final int MONITOR_REASON_USER = 4;
    public static final int MONITOR_REASON_ACCOUNT = 5;
    public static final int MONITOR_REASON_FCM_TOKEN = 6;
    public static final int MONITOR_REASON_LICENSE = 7;
    public static final int MONITOR_REASON_FCM_FORCE_UPDATE = 8;

    /**
     * 15 minutes, which is 900000 ms.
     */
    public static final long MONITOR_INTERVAL_MILLIS = 15L * DateUtils.MINUTE_IN_MILLIS;

    /**
     * Acts only when a license type is stored. An unacknowledged purchase has its token consumed
     * and its purchase state synced.
     */
    private void rescheduleIfNeeded()
    {
        if (UserInfoStore.getInstance().hasLicenseType())
        {
            PurchaseManager purchaseManager = new PurchaseManager(MonitorService.this);
            PurchaseRecord purchaseRecord = purchaseManager.parsePurchaseData(UserInfoStore.getInstance().getLicenseData());
            if (!purchaseRecord.isAcknowledged())
            {
                purchaseManager.consume(purchaseRecord.getPurchaseToken());
                purchaseManager.syncPurchaseState();
            }
        }
    }

    private void clearData()
    {
        SQLiteDatabase db = BatteryDatabaseHelper.getInstance(MonitorService.this).getWritableDatabase();
        int deletedCount = BatteryDao.deleteAll(db);
        AppLog.log("monitor", "clear data: " + deletedCount + " rows deleted");
    }

    /**
     * User, account, fcm_token, fcm_force and license reasons always send. Any other reason sends
     * only if there is no previous record, the plug state changed, more than 45 minutes passed,
     * the level is more than 1 away from the estimate, or BatteryNotifier reports a difference.
     * For example, a level of 50 against an estimate of 48 sends. Returns null when no send is
     * needed.
     */
    private String getSendReason(BatterySnapshot curBattery, BatterySnapshot prevBattery, int monitorReason)
    {
        String reason = null;

        switch (monitorReason)
        {
        case MonitorService.MONITOR_REASON_USER:
            reason = "user";
            break;
        case MonitorService.MONITOR_REASON_ACCOUNT:
            reason = "account";
            break;
        case MonitorService.MONITOR_REASON_FCM_TOKEN:
            reason = "fcm_token";
            break;
        case MonitorService.MONITOR_REASON_FCM_FORCE_UPDATE:
            reason = "fcm_force";
            break;
        case MonitorService.MONITOR_REASON_LICENSE:
            reason = "license";
            break;
        default:
            if (prevBattery == null)
            {
                reason = "init";
            }
            else if (curBattery.getPlugged() != prevBattery.getPlugged())
            {
                reason = "plug";
            }
            else if (curBattery.getTimestamp() - prevBattery.getTimestamp() > 45 * DateUtils.MINUTE_IN_MILLIS)
            {
                reason = "time";
            }
            else if (Math.abs(curBattery.getLevel() - prevBattery.estimateLevel(curBattery.getTimestamp())) > 1)
            {
                reason = "level";
            }
            else if ((reason = BatteryNotifier.diffReason(curBattery, prevBattery)) != null)
            {
                // nothing to do, reason is set already
            }
            break;
        }
        return reason;
    }

    /**
     * Returns null when the current key has no owner id, which makes getSendReason return "init".
     */
    private BatterySnapshot loadLastRecord()
    {
        BatteryKey curBatteryKey = BatteryReader.currentKey();
        if (!curBatteryKey.hasOwnerId())
            return null;

        SQLiteDatabase db = BatteryDatabaseHelper.getInstance(this).getReadableDatabase();
        return BatteryDao.load(db, curBatteryKey);
    }

    public static Intent createIntent(Context context, int monitorReason)
    {
        Intent intent = new Intent(context, MonitorService.class);
        intent.putExtra("reason", monitorReason);
        return intent;
    }

    private static String getReasonName(int reason)
    {
        switch (reason)
        {
        case MONITOR_REASON_UNDEFINED:
            return "undefined";
        case MONITOR_REASON_SCHEDULE:
            return "schedule";
        case MONITOR_REASON_PLUGGED:
            return "plugged";
        case MONITOR_REASON_CONNECTED:
            return "connected";
        case MONITOR_REASON_USER:
            return "user";
        case MONITOR_REASON_ACCOUNT:
            return "account";
        case MONITOR_REASON_FCM_TOKEN:
            return "fcm_token";
        case MONITOR_REASON_LICENSE:
            return "license";
        case MONITOR_REASON_FCM_FORCE_UPDATE:
            return "fcm_force";
        default:
            return "unknown_" + reason;
        }
    }

    private void saveRecords(List<BatterySnapshot> records)
    {
        SQLiteDatabase db = BatteryDatabaseHelper.getInstance(this).getWritableDatabase();
        BatteryDao.saveAll(db, records);
    }

    /**
     * Holds the same class lock as ensureAlarmScheduled, which is reentrant here. Now + 15 min
     * always falls inside the window ensureAlarmScheduled accepts, so the alarm is set exactly to
     * it. For example, 10:00 becomes 10:15.
     */
    public static void scheduleNextRun(Context context)
    {
        synchronized (MonitorService.class)
        {
            // update next run time
            long nextTime = System.currentTimeMillis() + MONITOR_INTERVAL_MILLIS;
            AppLog.log("monitor", "schedule next run: " + DateFormatting.formatTimestamp(nextTime));
            MonitorState.getInstance().setNextMonitorTime(nextTime);

            // alarm will be reset by ensureAlarmScheduled
            MonitorService.ensureAlarmScheduled(context);
        }
    }

    public static void startWithReason(Context context, int monitorReason)
    {
        Intent monitorIntent = MonitorService.createIntent(context, monitorReason);
        context.startService(monitorIntent);
    }

    private static void setAlarm(Context context, long alarmTime)
    {
        // Request code 0 with FLAG_UPDATE_CURRENT always yields the same PendingIntent, so a new
        // alarm replaces the previous one and only one is ever pending.
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, MonitorService.createIntent(context, MonitorService.MONITOR_REASON_SCHEDULE), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);

        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, alarmTime, pendingIntent);
    }

    private void storeRecord(BatterySnapshot record)
    {
        // store new record in history
        SQLiteDatabase db = BatteryDatabaseHelper.getInstance(this).getWritableDatabase();
        HistoryDao.recordHistory(db, record);
    }

    /**
     * A stored time is kept only if it lies between now and now + 16 min. A value of 0, a past
     * time or a later time resets to now + 5 s. For example, at 10:00 a stored 10:20 becomes
     * 10:00:05.
     */
    public static void ensureAlarmScheduled(Context context)
    {
        synchronized (MonitorService.class)
        {
            long curTime = System.currentTimeMillis();
            long nextTime = MonitorState.getInstance().getNextMonitorTime();
            if (nextTime == 0 || nextTime < curTime || nextTime > curTime + MONITOR_INTERVAL_MILLIS + DateUtils.MINUTE_IN_MILLIS)
            {
                long newNextTime = curTime + DateUtils.SECOND_IN_MILLIS * 5;
                AppLog.log("monitor", String.format("next run time updated:\nbefore: %s\nafter:  %s",
                                                    DateFormatting.formatTimestamp(nextTime),
                                                    DateFormatting.formatTimestamp(newNextTime)));
                MonitorState.getInstance().setNextMonitorTime(newNextTime);
                nextTime = newNextTime;
            }
            setAlarm(context, nextTime);
        }
    }

    @Override
    protected Void runInBackground(Intent intent)
    {
        // A missing extra means 0 (undefined), which falls into the change-based send rules.
        int monitorReason = intent.getIntExtra("reason", MONITOR_REASON_UNDEFINED);
        // Scheduling first keeps the alarm chain going even if a later step throws.
        scheduleNextRun(this);

        BatterySnapshot curBattery = BatteryReader.readSnapshot(this);

        BatterySnapshot prevBattery = loadLastRecord();

        long curMillis = curBattery.getTimestamp();
        // The previous time is read before it is overwritten. It is used only for the minutes
        // shown in the log, for example 900000 ms gives 15.
        long prevMillis = MonitorState.getInstance().getPrevMonitorTime();
        MonitorState.getInstance().setPrevMonitorTime(curMillis);

        AppLog.log("monitor", String.format("run: %smin %s %s", Math.round((curMillis - prevMillis) / 60000f), MonitorService.getReasonName(monitorReason), curBattery));

        String sendReason = getSendReason(curBattery, prevBattery, monitorReason);
        String sendResult = null;// remains null if send reason is null (send not needed)
        if (sendReason != null)
        {
            try
            {
                List<BatterySnapshot> batteries = new BatteryUploader(this).upload(curBattery);
                AppLog.log("monitor", String.format("send: reason=%s, result: %s", sendReason, "ok"));
                ConnectivityReceiver.disableReceiver(this);
                sendResult = "ok";

                // store results
                saveRecords(batteries);
                BatteryNotifier.notifySent(this, batteries);

                // Code 0 records success together with the number of batteries returned.
                MonitorState.getInstance().setLastSync(0, batteries.size());
            }
            catch (ApiException e)
            {
                AppLog.log("monitor", String.format("send: reason=%s, result: %s", sendReason, e));
                sendResult = e.toString();
                switch (e.getCode())
                {
                case 1:
                    // schedule next attempt based on connect broadcast
                    ConnectivityReceiver.enableReceiver(this);
                    break;
                // Code 4 deletes all stored battery rows. Other codes only record the failure
                // code.
                case 4:
                    clearData();
                    break;
                }
                MonitorState.getInstance().setLastSync(e.getCode(), 0);
            }
        }
        else
        {
            AppLog.log("monitor", "send: reason=null (not need to send)");
        }

        // A semicolon-separated line with the timestamp in seconds. The estimate, sendReason and
        // sendResult may print as "null".
        AppLog.log("monitor", String.format("data: %s;%s;%s;%s;%s;%s;%s;%s;%s",
                                            getReasonName(monitorReason),
                                            curBattery.getTimestamp() / DateUtils.SECOND_IN_MILLIS,
                                            BatterySnapshot.describePlugged(curBattery.getPlugged()),
                                            curBattery.getLevel(),
                                            curBattery.getVoltage(),
                                            curBattery.getTemperature(),
                                            prevBattery != null ? prevBattery.estimateLevel(curBattery.getTimestamp()) : "null",
                                            sendReason,
                                            sendResult));

        // History is stored on every run, whether or not a send happened.
        storeRecord(curBattery);

        rescheduleIfNeeded();

        new WidgetUpdater(this, "monitor").updateAll();

        // Sent on every run, including runs where the send failed or was skipped.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("ACTION_MONITOR_COMPLETE"));

        return null;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
    }
}
