// Stand-in for com.google.firebase.analytics.FirebaseAnalytics: writes each event, screen, user ID
// and user property to the app log (tag "analytics") while collection is on. Whether collection is
// on is kept in the stand-in's own preferences, so it survives process restarts.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import log.AppLog;

public final class FirebaseAnalytics {
    private static final String TAG = "analytics";
    private static final String PREFS_NAME = "analytics_standin";
    private static final String COLLECTION_KEY = "collection_enabled";

    private static FirebaseAnalytics instance;

    private final SharedPreferences prefs;

    private FirebaseAnalytics(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static FirebaseAnalytics getInstance(Context context) {
        synchronized (FirebaseAnalytics.class) {
            if (instance == null) {
                instance = new FirebaseAnalytics(context.getApplicationContext());
            }
            return instance;
        }
    }

    private void record(String msg) {
        if (prefs.getBoolean(COLLECTION_KEY, true)) {
            AppLog.log(TAG, msg);
        }
    }

    /**
     * Names and values are not checked here, unlike Firebase Analytics, which drops events and
     * user properties whose names are reserved or too long.
     */
    public void logEvent(String name, Bundle params) {
        record("event: " + name + (params != null ? " " + params : ""));
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        record("screen: " + screenName + " ("
                + (screenClassOverride != null ? screenClassOverride : activity.getClass().getSimpleName()) + ")");
    }

    public void setUserId(String id) {
        record("user id: " + id);
    }

    public void setUserProperty(String name, String value) {
        record("user property: " + name + "=" + value);
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        prefs.edit().putBoolean(COLLECTION_KEY, enabled).commit();
        AppLog.log(TAG, "collection " + (enabled ? "on" : "off"));
    }
}
