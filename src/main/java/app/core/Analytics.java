/*
 * Wraps FirebaseAnalytics in a process-wide singleton that init must create from a Context before
 * getInstance is used; getInstance throws until then. Screen names, the user id, the device count
 * and a license status label go to Firebase as the current screen or as user properties. Custom
 * events are built with EventBuilder, which collects parameters into a Bundle and logs them on
 * send. InstallInfo.loadInitial calls trackStatus on a first run, so Analytics must be initialized
 * before that happens.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.api.UserInfoStore;
import app.ui.BatteryFormatter;
import app.ui.BatteryFormatter.LicenseStatus;

public class Analytics {
    private static Analytics instance;

    private FirebaseAnalytics firebase;

    private Analytics(Context context) {
        firebase = FirebaseAnalytics.getInstance(context);
    }

    /**
     * Throws instead of creating the instance lazily, because building one needs a Context that
     * only init receives.
     */
    public static Analytics getInstance() {
        synchronized (Analytics.class) {
            if (instance == null) {
                throw new RuntimeException("not initialized");
            }

            return instance;
        }
    }

    /**
     * Turns BatteryFormatter's license status into a fixed label for the "Status" user property;
     * any status not matched below, including null, falls back to the sign-in state.
     */
    private String getLicenseStatus() {
        UserInfoStore userInfo = UserInfoStore.getInstance();
        LicenseStatus ls = BatteryFormatter.getLicenseStatus(userInfo);

        String name;

        if (ls == LicenseStatus.LICENSED) {
            name = "licensed";
        } else if (ls == LicenseStatus.ERROR) {
            name = "license_error";
        } else if (ls == LicenseStatus.TRIAL_PERIOD) {
            name = "trial";
        } else if (ls == LicenseStatus.TRIAL_OVER) {
            name = "trial_expired";
        } else {
            name = userInfo.isSignedIn()
                    ? "signed_in"
                    : "signed_out";
        }

        return name;
    }

    /**
     * Only the first call creates the instance; later calls are ignored, whatever Context they
     * pass.
     */
    public static void init(Context context) {
        synchronized (Analytics.class) {
            if (instance == null) {
                instance = new Analytics(context);
            }
        }
    }

    public EventBuilder newEvent(String name) {
        return new EventBuilder(name);
    }

    public void trackScreen(Activity activity, String name) {
        firebase.setCurrentScreen(activity, name, null);
    }

    public void setUserId(String userId) {
        firebase.setUserId(userId);
    }

    public void setDeviceCount(int deviceCount) {
        firebase.setUserProperty("Devices", String.valueOf(deviceCount));
    }

    public void trackStatus() {
        String licStatus = getLicenseStatus();
        firebase.setUserProperty("Status", licStatus);
    }

    /**
     * Non-static inner class, so send logs through the enclosing instance's FirebaseAnalytics
     * object.
     */
    public class EventBuilder {
        private String eventName;
        private Bundle params;

        private EventBuilder(String eventName) {
            this.eventName = eventName;
        }

        /**
         * The Bundle is created on the first put, so an event with no parameters is logged with
         * null params.
         */
        private Bundle getParams() {
            if (params == null) {
                params = new Bundle();
            }

            return params;
        }

        public void send() {
            firebase.logEvent(eventName, params);
        }

        public EventBuilder putString(String name, String value) {
            getParams().putString(name, value);

            return this;
        }

        public EventBuilder putLong(String name, long value) {
            getParams().putLong(name, value);

            return this;
        }

        public EventBuilder putInt(String name, int value) {
            getParams().putInt(name, value);

            return this;
        }

        /**
         * Same as send.
         */
        public void log() {
            send();
        }
    }
}
