package com.sollenia.batmon.monitor;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import app.core.NetworkUtils;

import log.AppLog;

import util.BundleDump;

/**
 * MonitorService enables this receiver after a send fails with code 1 and disables it after a
 * successful send. Connectivity wakeups therefore happen only while an upload is pending.
 */
public class ConnectivityReceiver extends BroadcastReceiver
{
    public static void disableReceiver(Context context)
    {
        if (setReceiverEnabled(context, PackageManager.COMPONENT_ENABLED_STATE_DISABLED))
            AppLog.log("connect_receiver", "disabled");
    }

    public static void enableReceiver(Context context)
    {
        if (setReceiverEnabled(context, PackageManager.COMPONENT_ENABLED_STATE_ENABLED))
            AppLog.log("connect_receiver", "enabled");
    }

    /**
     * Returns true only when the state actually changes, so callers log transitions only.
     * DONT_KILL_APP keeps the running process alive.
     */
    private static boolean setReceiverEnabled(Context context, int state)
    {
        PackageManager pm = context.getPackageManager();
        ComponentName componentName = new ComponentName(context, ConnectivityReceiver.class);
        if (pm.getComponentEnabledSetting(componentName) != state)
        {
            pm.setComponentEnabledSetting(componentName, state, PackageManager.DONT_KILL_APP);
            return true;
        }
        return false;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // On Android 8.0 and later it returns here without starting a run.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            AppLog.log("connect_receiver", "Can't run this implicit BroadcastReceiver on Android 8.0+");
            return;
        }

        boolean isOnline = NetworkUtils.isNetworkAvailable(context);
        String logMessage = (isOnline ? "connected" : "disconnected") + "\n" + intent;
        // getExtras() may return null.
        if (intent.getExtras() != null && intent.getExtras().size() > 0)
            logMessage += "\n" + BundleDump.bundleToString(intent.getExtras(), true);
        AppLog.log("connect_receiver", logMessage);

        // Only coming online starts a run; going offline is just logged.
        if (isOnline)
            MonitorService.startWithReason(context, MonitorService.MONITOR_REASON_CONNECTED);
    }
}
