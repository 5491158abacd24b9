/*
 * Drives the analytics logger through valid and rejected calls and then a data collection change,
 * checking what reaches the "measurement" log tag. The logger is built with a subscriber callback
 * that captures the handler it registers. That lets the test deliver the change event itself.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import core.AppInstance;
import core.DataCollectionChange;
import events.Event;
import events.EventHandler;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AnalyticsImplTest {

    /**
     * Keeps only the message text of entries under the measurement tag, in logging order.
     */
    private static List<String> measurementLog() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("measurement")) {
            lines.add(item.msg);
        }
        return lines;
    }

    @Test
    public void forwardsValidEventsUntilDataCollectionIsTurnedOff() {
        List<EventHandler> handlers = new ArrayList<>();
        EventLogger logger = AnalyticsImpl.getInstance(new AppInstance(AppInstance.DEFAULT_NAME, true),
                RuntimeEnvironment.getApplication(),
                (type, executor, handler) -> handlers.add(handler));

        Bundle params = new Bundle();
        params.putInt("level", 15);
        logger.logEvent("app", "battery_low", params);
        // Rejected for the reserved prefix, and the empty origin on the next call is rejected too,
        // so neither shows up in the expected log.
        logger.logEvent("app", "firebase_reserved", params);
        logger.logEvent("", "battery_low", params);
        logger.setUserProperty("app", "license", "trial");

        // Delivers collection-off to the first captured handler; it logs "measurement off", and
        // the battery_full event after it never reaches the log.
        handlers.get(0).handle(new Event(new DataCollectionChange(false)));
        logger.logEvent("app", "battery_full", null);

        assertEquals(List.of("event (app): battery_low Bundle[{level=15}]",
                "user property (app): license=trial", "measurement off"), measurementLog());
    }
}
