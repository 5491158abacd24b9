package com.sollenia.batmon;

import android.app.Application;

import com.sollenia.batmon.monitor.MonitorService;

import app.api.UserInfoStore;
import app.core.Analytics;
import app.core.InstallInfo;
import app.errorreport.ErrorReporter;
import log.AppLog;
import log.FileLogSink;
import app.monitor.MonitorState;
import app.prefs.BasePrefs;

public class BatteryMonitorApp extends Application
{
    @Override
    public void onCreate()
    {
        super.onCreate();

        // Installed before any other setup step runs.
        ErrorReporter.install(this);

        AppLog.setSink(new FileLogSink(this, "app_log.db", 5000));
        AppLog.log("app", "instance created");

        Analytics.init(this);
        InstallInfo.init(this);
        // Each store is initialised here before its getInstance() is used below.
        MonitorState.init(this);
        UserInfoStore.init(this);

        InstallInfo.getInstance().init();
        // The alarm is checked only once MonitorState has loaded, because ensureAlarmScheduled
        // reads the stored next run time from it.
        MonitorState.getInstance().initWithListener(new BasePrefs.OnInitCompleteListener()
        {
            @Override
            public void onComplete()
            {
                MonitorService.ensureAlarmScheduled(BatteryMonitorApp.this);
            }
        });
        UserInfoStore.getInstance().init();
    }
}
