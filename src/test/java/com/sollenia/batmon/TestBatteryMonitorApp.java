package com.sollenia.batmon;

import java.lang.reflect.Field;

/**
 * Robolectric creates this in place of BatteryMonitorApp (its "Test" + name rule). A phone starts the
 * app once per process, while Robolectric starts a new application for each test in one class loader:
 * the process-wide stores are cleared first, so each test starts the app as a phone would.
 */
public class TestBatteryMonitorApp extends BatteryMonitorApp
{
    private static final String[] SINGLETONS = {
            "app.api.UserInfoStore", "app.monitor.MonitorState", "app.core.InstallInfo", "app.core.Analytics",
            "app.core.ScreenTracker", "app.battery.storage.BatteryDatabaseHelper",
            "com.google.firebase.analytics.FirebaseAnalytics"};

    @Override
    public void onCreate()
    {
        try {
            for (String name : SINGLETONS) {
                Field field = Class.forName(name).getDeclaredField("instance");
                field.setAccessible(true);
                field.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        super.onCreate();
    }
}
