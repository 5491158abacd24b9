/*
 * Before each Robolectric test starts the app, clears the listed static fields by reflection and
 * installs a default uncaught-exception handler that records the exception instead of ending the
 * process. The order matters. The fields are cleared first so the app builds new objects, uncaught
 * is reset so a failure from an earlier test does not show, and the handler is installed before
 * super.onCreate so the app's startup finds it in place.
 */
package com.sollenia.batmon;

import java.lang.reflect.Field;

/**
 * Robolectric creates this in place of BatteryMonitorApp (its "Test" + name rule). A phone starts the
 * app once per process, while Robolectric starts a new application for each test in one class loader:
 * the process-wide stores are cleared first, so each test starts the app as a phone would.
 */
public class TestBatteryMonitorApp extends BatteryMonitorApp
{
    /**
     * Each listed class must have a static field named instance. A missing class or field, or one
     * that cannot be set, makes onCreate throw before the app starts.
     */
    private static final String[] SINGLETONS = {
            "app.api.UserInfoStore", "app.monitor.MonitorState", "app.core.InstallInfo", "app.core.Analytics",
            "app.core.ScreenTracker", "app.battery.storage.BatteryDatabaseHelper",
            "com.google.firebase.analytics.FirebaseAnalytics"};

    /** The last exception that reached the platform's uncaught-exception handler (which ends the process on a phone). */
    public static volatile Throwable uncaught;

    /** Stands for the handler the platform installs before the app starts: ErrorReporter hands crashes on to it. */
    private static final Thread.UncaughtExceptionHandler PLATFORM_HANDLER = new Thread.UncaughtExceptionHandler() {
        @Override
        public void uncaughtException(Thread thread, Throwable throwable)
        {
            // volatile because any thread may call this while a test reads the field on another.
            // The stack trace is printed and the process goes on.
            uncaught = throwable;
            throwable.printStackTrace();
        }
    };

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
        uncaught = null;
        Thread.setDefaultUncaughtExceptionHandler(PLATFORM_HANDLER);
        super.onCreate();
    }
}
