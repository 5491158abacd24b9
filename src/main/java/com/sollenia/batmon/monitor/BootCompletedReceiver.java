package com.sollenia.batmon.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import log.AppLog;

public class BootCompletedReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Only logs. This receiver starts no alarm and no monitor run.
        AppLog.log("boot_receiver", "boot completed");
    }
}
