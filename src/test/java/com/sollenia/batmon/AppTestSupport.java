/*
 * Static helpers that every Robolectric test here shares. All of them act on the one application
 * Robolectric creates for each test. The server helpers call ApiServer.handle directly and pass
 * the account's ID token, the way another device of that account would. The battery helper posts
 * the sticky broadcast that the app reads as the system's. Code that waits on the app, runMonitor
 * included, goes through waitFor. It pumps the main looper and sleeps between checks, so work
 * posted there or done on other threads can finish.
 */
package com.sollenia.batmon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.LocalSignIn;
import com.sollenia.batmon.apiserver.ApiServer;
import com.sollenia.batmon.monitor.MonitorService;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.monitor.MonitorState;
import log.AppLog;
import log.LogFormat;

/** What the tests share: the server stand-in, the phone's battery, sign-in and monitor runs. */
public final class AppTestSupport
{
    /** A lifetime-licence purchase as the billing stand-in reports it when a test makes it. */
    public static final String PURCHASE_JSON = "{\"orderId\":\"GPA.1\",\"productId\":\"lifetime_subscription\","
            + "\"purchaseToken\":\"token-1\",\"purchaseTime\":1700000000000}";

    private AppTestSupport() { }

    public static Application app()
    {
        // Returns the application Robolectric created for the running test. Each test gets a new
        // one, so do not keep it across tests.
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the API server stand-in, empty, on the port that CONFIG_API_URL names. */
    public static void startServer()
    {
        try {
            ApiServer.start(ApiServer.DEFAULT_PORT);
        } catch (IOException e) {
            // Wrapped unchecked so that @Before methods and other callers need no throws clause.
            throw new RuntimeException(e);
        }
    }

    /** Signs the sign-in stand-in's local account in under the given name, as its sign-in screen does. */
    public static void signIn(String accountName)
    {
        // commit writes synchronously, so the name is stored before LocalSignIn.signIn runs. apply
        // would write in the background.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putString(LocalSignIn.ACCOUNT_NAME_KEY, accountName).commit();
        LocalSignIn.signIn(app());
    }

    /** The server's user id for an account name (the server keys users by the account's ID token). */
    public static Long serverUserId(String accountName)
    {
        // A boxed Long: callers that assign it to a long unbox it and would throw
        // NullPointerException on null.
        return ApiServer.getUserId(LocalSignIn.account(accountName).getIdToken());
    }

    /** A request of another device of the account to the server stand-in; returns the server's reply. */
    public static ApiServer.Reply serverRequest(String accountName, String action, JSONObject body) throws JSONException
    {
        // put changes the caller's body and returns it, so after this call the body also carries a
        // "user" object with the account name and its ID token.
        return ApiServer.handle(action, body.put("user", new JSONObject().put("name", accountName).put("token", LocalSignIn.account(accountName).getIdToken())));
    }

    /** Another device of the account uploads its battery (25.0 °C, 4000 mV), as that device's monitor does; name may be null. */
    public static void uploadFromOtherDevice(String accountName, String deviceId, String name, int level, int plugged, long updated) throws JSONException
    {
        // putOpt leaves out a null name, so the key is missing instead of holding JSON null.
        JSONObject battery = new JSONObject().put("deviceId", deviceId).putOpt("name", name).put("level", level).put("plugged", plugged)
                .put("temp", 250).put("voltage", 4000).put("health", 2).put("updated", updated);
        // The status is checked here so that a refused upload fails the test at this point, not as
        // a missing battery later.
        assertEquals(200, serverRequest(accountName, "upload", new JSONObject().put("battery", battery)).status);
    }

    /** Sets this phone's battery as the system reports it (temperature in tenths of a degree, voltage in mV). */
    public static void setBattery(int level, int plugged, int temperature, int voltage)
    {
        // With EXTRA_SCALE at 100 the level is already a percentage: level 57 reads as 57 %. The
        // status comes from plugged. For example, setBattery(57, BATTERY_PLUGGED_AC, 312, 3900)
        // reports charging at 31.2 °C and 3900 mV.
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
                .putExtra(BatteryManager.EXTRA_STATUS, plugged != 0 ? BatteryManager.BATTERY_STATUS_CHARGING : BatteryManager.BATTERY_STATUS_DISCHARGING)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, temperature)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, voltage)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion");
        // Sticky, so a receiver registered later still gets this intent. Each call replaces the
        // one before.
        app().sendStickyBroadcast(intent);
    }

    /**
     * Runs one monitor cycle as the system runs the started service, and waits until it has finished
     * (the service reports each finished run through MonitorState's last sync time).
     */
    public static void runMonitor(int reason)
    {
        // createIntent puts the reason into the intent; the service is then created and started
        // with start id 1, as the system would do.
        ServiceController<MonitorService> service = Robolectric.buildService(MonitorService.class, MonitorService.createIntent(app(), reason)).create();
        service.startCommand(0, 1);
        // The run counts as finished once the service has called stopSelf.
        waitFor(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return shadowOf(service.get()).isStoppedBySelf();
            }
        });
        // destroy ends this instance's lifecycle, so the next call builds a fresh service.
        service.destroy();
    }

    /** Runs the main looper until the condition holds; fails after 20 s. */
    public static void waitFor(BooleanSupplier condition)
    {
        // The 20000 ms deadline is checked only between passes. fail throws AssertionError, which
        // ends the loop and the test.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Runs every main-looper task that is due now without moving the clock, then sleeps 5
            // ms so other threads get time. An interrupt is rethrown unchecked.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // One last idle runs whatever was posted by the time the condition came true, so callers
        // see that follow-up work done.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app's log, oldest line first. */
    public static String appLog()
    {
        StringBuilder log = new StringBuilder();
        try {
            // Timestamps in seconds only. Tests search this text with contains, so the format
            // matters only when reading a failure message.
            AppLog.getBuffer().writeTo(log, new LogFormat("HH:mm:ss"), null, -1, false);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return log.toString();
    }

    /** Each view is laid out on screen, and a text view shows some text. */
    public static void assertLaidOut(Activity activity, int... ids)
    {
        for (int id : ids) {
            View view = activity.findViewById(id);
            // The id's resource name becomes the assertion message, so a failure names the view.
            // An id that is not a resource throws Resources.NotFoundException.
            String name = activity.getResources().getResourceEntryName(id);
            // isShown needs the view and all its ancestors to be visible and attached. A size of 0
            // on either side means layout gave it no room.
            assertTrue(name, view != null && view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
            // Views that are not TextViews pass this check. A TextView, which includes a Button,
            // fails when its text is empty.
            assertTrue(name, !(view instanceof TextView) || ((TextView) view).getText().length() > 0);
        }
    }

    /** The views of this type under root that are shown on screen. */
    public static <T> List<T> shownViews(View root, Class<T> type)
    {
        List<T> out = new ArrayList<>();
        // A shown match is added and its children are not searched. A match that is not shown but
        // is a ViewGroup is still searched through the else branch. Children of hidden parents are
        // never added, because their isShown is false too.
        if (type.isInstance(root) && root.isShown()) {
            out.add(type.cast(root));
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(shownViews(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return out;
    }

    /** Taps the row with this title on the settings screen that the activity shows, as the user does. */
    public static void clickSettingsRow(Activity activity, String title)
    {
        // Runs pending fragment transactions, so the settings fragment is attached before the list
        // is looked for.
        activity.getFragmentManager().executePendingTransactions();
        waitFor(() -> activity.findViewById(android.R.id.list) != null);
        ListView list = activity.findViewById(android.R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh from the adapter and never attached, so rows scrolled off
            // screen are found too. The title must match exactly.
            View row = list.getAdapter().getView(i, null, list);
            TextView t = row.findViewById(android.R.id.title);
            if (t != null && title.equals(t.getText().toString())) {
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
                // A condition that is already true makes waitFor idle the main looper once, so the
                // work the click posted runs before the caller goes on.
                waitFor(() -> true);
                return;
            }
        }
        // Reached only when no row has this title.
        throw new AssertionError("no row " + title);
    }
}
