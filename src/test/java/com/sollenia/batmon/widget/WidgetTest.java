/*
 * Robolectric tests that place the home-screen widget and check what its four rows show. setUp
 * starts the API server, sets this phone to 57% on AC and signs a user in, and tearDown stops the
 * server. Each test uploads batteries for that user from other devices, runs the monitor so this
 * phone's reading is recorded too, then places the widget through the shadow AppWidgetManager. It
 * reads rows by the view ids in ROWS and TEXTS and checks text, colour and visibility.
 */
package com.sollenia.batmon.widget;

import static com.sollenia.batmon.AppTestSupport.app;
import static com.sollenia.batmon.AppTestSupport.runMonitor;
import static com.sollenia.batmon.AppTestSupport.setBattery;
import static com.sollenia.batmon.AppTestSupport.signIn;
import static com.sollenia.batmon.AppTestSupport.uploadFromOtherDevice;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.BatteryManager;
import android.view.View;
import android.widget.TextView;

import com.sollenia.batmon.AppTestSupport;
import com.sollenia.batmon.R;
import com.sollenia.batmon.apiserver.ApiServer;
import com.sollenia.batmon.monitor.MonitorService;
import com.sollenia.batmon.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest
{
    /**
     * Index i in ROWS and in TEXTS names the same row, so row 2's container is ROWS[2] and its
     * text is TEXTS[2]; the widget has exactly four rows.
     */
    private static final int[] ROWS = {R.id.line0RootView, R.id.line1RootView, R.id.line2RootView, R.id.line3RootView};
    private static final int[] TEXTS = {R.id.line0TextView, R.id.line1TextView, R.id.line2TextView, R.id.line3TextView};

    @Before
    public void setUp()
    {
        AppTestSupport.startServer();
        setBattery(57, BatteryManager.BATTERY_PLUGGED_AC, 312, 3900);
        signIn("ann@example.com");
    }

    @After
    public void tearDown()
    {
        ApiServer.stop();
    }

    /**
     * Creates one widget instance for WidgetProvider with the widget layout and returns its view.
     * The first test keeps this view object and reads new text from it after a later monitor run,
     * so updates are expected to land on the placed view in place.
     */
    private static View placeWidget()
    {
        AppWidgetManager manager = AppWidgetManager.getInstance(app());
        return shadowOf(manager).getViewFor(shadowOf(manager).createWidget(WidgetProvider.class, R.layout.widget));
    }

    /**
     * row must be 0 to 3; anything else throws ArrayIndexOutOfBoundsException from TEXTS.
     */
    private static TextView text(View widget, int row)
    {
        return widget.findViewById(TEXTS[row]);
    }

    @Test
    public void placedWidgetShowsStoredBatteriesFollowsMonitorRunsAndOpensApp() throws Exception
    {
        // One other device at 80% and not plugged; the monitor run that follows adds this phone at
        // 57%, so exactly two rows are expected: the tablet first, then this phone.
        uploadFromOtherDevice("ann@example.com", "tablet-1", "Tablet", 80, 0, System.currentTimeMillis());
        runMonitor(MonitorService.MONITOR_REASON_USER);

        View widget = placeWidget();
        assertEquals("80% - Tablet", text(widget, 0).getText().toString());
        // Only the level prefix is checked for this phone's row, since its name is not set by the
        // test.
        assertTrue(text(widget, 1).getText().toString().startsWith("57% - "));
        // 57% is neither low nor offline, so the normal white colour is expected.
        assertEquals(Color.WHITE, text(widget, 1).getCurrentTextColor());
        assertEquals(View.VISIBLE, widget.findViewById(ROWS[1]).getVisibility());
        // Rows past the last battery are hidden with GONE rather than left empty.
        assertEquals(View.GONE, widget.findViewById(ROWS[2]).getVisibility());
        assertEquals(View.GONE, widget.findViewById(ROWS[3]).getVisibility());

        // The same placed view must show 64% after the second run, with no new placeWidget call.
        setBattery(64, BatteryManager.BATTERY_PLUGGED_AC, 312, 3900);
        runMonitor(MonitorService.MONITOR_REASON_USER);
        assertTrue(text(widget, 1).getText().toString().startsWith("64% - "));

        // A click on the widget's root view is expected to start MainActivity, which the shadow
        // application records as the next started activity.
        widget.findViewById(R.id.parentViewGroup).performClick();
        Intent started = shadowOf(app()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void offlineColourBeatsLowAndShowsStoredLevelLowEndsAt15OnlyFourRows() throws Exception
    {
        long now = System.currentTimeMillis();
        // Old was last uploaded two hours ago, so it is offline; at 10% it would also count as
        // low, and this row shows that the offline colour wins.
        uploadFromOtherDevice("ann@example.com", "old-1", "Old", 10, 0, now - 2 * 3600000L);
        // 15 and 16 sit on either side of the low bound: 15 gets the low colour and 16 stays
        // white, so the low range ends at 15 inclusive.
        uploadFromOtherDevice("ann@example.com", "low-1", "Low", 15, 0, now);
        uploadFromOtherDevice("ann@example.com", "fine-1", "Fine", 16, 0, now);
        uploadFromOtherDevice("ann@example.com", "fourth-1", "Fourth", 50, 0, now);
        runMonitor(MonitorService.MONITOR_REASON_USER);

        View widget = placeWidget();
        // unplugged for two hours the estimate would be 0; offline rows keep the stored level
        assertEquals("10% - Old", text(widget, 0).getText().toString());
        assertEquals(app().getColor(R.color.level_offline), text(widget, 0).getCurrentTextColor());
        assertEquals("15% - Low", text(widget, 1).getText().toString());
        assertEquals(app().getColor(R.color.level_low), text(widget, 1).getCurrentTextColor());
        assertEquals("16% - Fine", text(widget, 2).getText().toString());
        assertEquals(Color.WHITE, text(widget, 2).getCurrentTextColor());
        // this phone is the fifth battery and has no row
        assertEquals("50% - Fourth", text(widget, 3).getText().toString());
    }
}
