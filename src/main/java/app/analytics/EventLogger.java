/*
 * Interface for recording named analytics events with Bundle parameters and for setting user
 * properties, each call tagged with an origin.
 */
package app.analytics;

import android.os.Bundle;

/**
 * Logs analytics events and user properties on behalf of an origin (the part of the app that
 * logs).
 */
public interface EventLogger {
    void setUserProperty(String origin, String name, Object value);

    void logEvent(String origin, String name, Bundle bundle);
}
