/*
 * Reports screen views and app opens to Analytics from activity enter and leave calls, which
 * callers must pair. enterScreen always sets the current screen and, unless skipped, logs an event
 * named after the screen. When no screen is open it logs "app_open" as well, except when the same
 * screen was the last one closed less than two seconds ago; in that case both events are skipped.
 * leaveScreen records the time and the screen when the last open screen closes.
 */
package app.core;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

import log.AppLog;

public class ScreenTracker {
    private static ScreenTracker instance;

    private long lastLeaveNanos;
    private String lastScreen;
    /**
     * A set of names, so two open activities that share a screen name count as one.
     */
    private Set<String> openScreens = new HashSet<>();

    // 2 sec
    private static long sessionTimeout = 2000000000L;

    private ScreenTracker() {
    }

    public static ScreenTracker getInstance() {
        synchronized (ScreenTracker.class) {
            if (instance == null) {
                instance = new ScreenTracker();
            }

            return instance;
        }
    }

    private boolean isSessionExpired() {
        long diff = System.nanoTime() - lastLeaveNanos;
        return diff > sessionTimeout;
    }

    public void enterScreen(Activity activity, String screen) {
        Analytics.getInstance().trackScreen(activity, screen);

        String msg = "";

        boolean skipEvent = false;
        if (openScreens.isEmpty()) {
            msg = "opened";
            // When nothing was closed before, lastScreen is null, so the open is always counted.
            // For example, leaving "main" and entering "main" 0.5 s later is skipped, while
            // entering it 3 s later logs app_open.
            if (isSessionExpired() || !screen.equals(lastScreen)) {
                Analytics.getInstance().newEvent("app_open").send();
            } else {
                msg += ", skip";
                skipEvent = true;
            }
        }

        openScreens.add(screen);

        if (!skipEvent) {
            Analytics.getInstance().newEvent(screen).send();
        }

        if (!"".equals(msg)) {
            msg = " (" + msg + ")";
        }

        AppLog.log("screen", "enter: " + screen + msg);
    }

    public void leaveScreen(String screen) {
        // Removing a name that several activities share empties the set even if one of them is
        // still showing.
        openScreens.remove(screen);

        String msg = "";
        if (openScreens.isEmpty()) {
            lastLeaveNanos = System.nanoTime();
            lastScreen = screen;
            msg = " (closed)";
        }

        AppLog.log("screen", "leave: " + screen + msg);
    }
}
