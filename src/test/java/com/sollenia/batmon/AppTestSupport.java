package com.sollenia.batmon;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.android.gms.auth.api.signin.LocalSignIn;
import com.sollenia.batmon.apiserver.ApiServer;
import com.sollenia.batmon.monitor.MonitorService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import app.monitor.MonitorState;

/** What the job tests share: the server stand-in, the phone's battery, sign-in and monitor runs. */
public final class AppTestSupport
{
    private AppTestSupport() { }

    public static Application app()
    {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the API server stand-in, empty, on the port that CONFIG_API_URL names. */
    public static void startServer()
    {
        try {
            ApiServer.start(ApiServer.DEFAULT_PORT);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Signs the sign-in stand-in's local account in under the given name, as its sign-in screen does. */
    public static void signIn(String accountName)
    {
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putString(LocalSignIn.ACCOUNT_NAME_KEY, accountName).commit();
        LocalSignIn.signIn(app());
    }

    /** The server's user id for an account name (the server keys users by the account's ID token). */
    public static Long serverUserId(String accountName)
    {
        return ApiServer.getUserId(LocalSignIn.account(accountName).s());
    }

    /** Sets this phone's battery as the system reports it (temperature in tenths of a degree, voltage in mV). */
    public static void setBattery(int level, int plugged, int temperature, int voltage)
    {
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
                .putExtra(BatteryManager.EXTRA_STATUS, plugged != 0 ? BatteryManager.BATTERY_STATUS_CHARGING : BatteryManager.BATTERY_STATUS_DISCHARGING)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, temperature)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, voltage)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion");
        app().sendStickyBroadcast(intent);
    }

    /**
     * Runs one monitor cycle as the system runs the started service, and waits until it has finished
     * (the service reports each finished run through MonitorState's last sync time).
     */
    public static void runMonitor(int reason)
    {
        ServiceController<MonitorService> service = Robolectric.buildService(MonitorService.class, MonitorService.createIntent(app(), reason)).create();
        service.startCommand(0, 1);
        waitFor(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return shadowOf(service.get()).isStoppedBySelf();
            }
        });
        service.destroy();
    }

    /** Runs the main looper until the condition holds; fails after 20 s. */
    public static void waitFor(BooleanSupplier condition)
    {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
