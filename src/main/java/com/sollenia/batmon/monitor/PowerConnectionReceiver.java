package com.sollenia.batmon.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import log.AppLog;

import app.widget.WidgetUpdater;

public class PowerConnectionReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        AppLog.log("power_connection", intent.getAction());
        // On Android 8.0 and later only the action is logged; no widget update and no run.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            AppLog.log("power_connection", "Can't run this implicit BroadcastReceiver on Android 8.0+");
            return;
        }

        new WidgetUpdater(context, "power_connection").updateAll();

        // This reason uses the change-based rules, so it sends only if the plug state differs from
        // the last stored record or another rule applies.
        MonitorService.startWithReason(context, MonitorService.MONITOR_REASON_PLUGGED);
    }
}
