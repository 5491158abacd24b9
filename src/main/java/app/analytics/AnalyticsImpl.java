/*
 * Wraps one shared measurement client behind the EventLogger interface and passes each user
 * property and event through the validator before it reaches that client. getInstance builds the
 * shared instance lazily. For the default app instance it first subscribes DataCollectionListener
 * to DataCollectionChange events on DirectExecutor, and it stores the app's data-collection
 * default in the settings bundle. Later changes arrive through applyDataCollection, which turns
 * measurement on or off on the shared instance.
 */
package app.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.measurement.AppMeasurement;
import com.google.android.gms.measurement.internal.MeasurementServiceHost;
import com.google.android.gms.measurement.internal.MeasurementSettings;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import checks.Arguments;
import core.AppInstance;
import core.DataCollectionChange;
import events.Event;
import events.Subscriber;

public class AnalyticsImpl implements EventLogger {

    final Map<String, Object> listeners;

    private final AppMeasurement measurement;

    private AnalyticsImpl(AppMeasurement measurement) {
        Arguments.checkNotNull(measurement);
        this.measurement = measurement;
        listeners = new ConcurrentHashMap<>();
    }

    /**
     * Volatile, so the unlocked null check in getInstance sees a fully built instance; it is only
     * assigned while the class lock is held.
     */
    private static volatile EventLogger instance = null;

    public static EventLogger getInstance(
            AppInstance firebaseApp,
            Context context,
            Subscriber analyticsConnectorDeferredProxy) {

        Arguments.checkNotNull(firebaseApp);
        Arguments.checkNotNull(context);
        Arguments.checkNotNull(analyticsConnectorDeferredProxy);
        Arguments.checkNotNull(context.getApplicationContext());

        // The outer check skips locking once the instance exists, and the inner check stops two
        // racing threads from each creating a client. Any later call ignores its arguments and
        // returns the first instance.
        if (instance == null) {
            synchronized (AnalyticsImpl.class) {
                if (instance == null) {
                    // Capacity 1 fits the single key that may be stored; for a non-default app
                    // instance the bundle stays empty.
                    Bundle bundle = new Bundle(1);
                    if (firebaseApp.isDefault()) {
                        // The subscription is registered before the instance is assigned;
                        // DirectExecutor runs the handler on the thread that publishes the event.
                        analyticsConnectorDeferredProxy.subscribe(
                                DataCollectionChange.class, DirectExecutor.instance, DataCollectionListener.instance);
                        bundle.putBoolean("dataCollectionDefaultEnabled", firebaseApp.isDataCollectionDefaultEnabled());
                    }
                    instance = new AnalyticsImpl(MeasurementServiceHost.getInstance(context,
                            MeasurementSettings.fromBundle(bundle)).getAppMeasurement());
                }
            }
        }

        return instance;
    }

    @Override
    public void setUserProperty(String origin, String name, Object value) {
        // A disallowed origin or property name is dropped silently, with no error or return value.
        if (! validation.EventValidator.isAllowedOrigin(origin)) {
            return;
        }

        if (! validation.EventValidator.isAllowedUserProperty(origin, name)) {
            return;
        }

        measurement.setUserPropertyInternal(origin, name, value);
    }

    @Override
    public void logEvent(String origin, String name, Bundle bundle) {
        // A null bundle becomes an empty one, so the validators and logEventInternal always
        // receive a non-null bundle.
        if (bundle == null) {
            bundle = new Bundle();
        }

        if (! validation.EventValidator.isAllowedOrigin(origin)) {
            return;
        }

        // The checks run in order: origin, then name with params, then params for that origin. The
        // first one that fails returns without logging.
        if (! validation.EventValidator.isAllowedEvent(name, bundle)) {
            return;
        }

        if (! validation.EventValidator.isAllowedEventParams(origin, name, bundle)) {
            return;
        }

        measurement.logEventInternal(origin, name, bundle);
    }

    static final void applyDataCollection(Event event) {
        boolean isEnabled = ((DataCollectionChange) event.getPayload()).enabled;
        // Takes the same class monitor that guards creation in getInstance.
        synchronized (AnalyticsImpl.class) {
            ((AnalyticsImpl) instance).measurement.setMeasurementEnabled(isEnabled);
        }
    }
}
