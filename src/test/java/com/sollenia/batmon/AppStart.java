/*
 * Runs the whole app once inside Robolectric and leaves a log and a PNG for a person to read; it
 * asserts nothing beyond its waits. The one test fills ApiServer with a second device of the same
 * account and posts the phone's battery, then drives the sign-in activity, fires the first alarm
 * the app scheduled and runs the MonitorService that alarm asked for until it stops itself. Only
 * then is the chosen activity built, the main looper pumped for three seconds, the app log printed
 * and the decor view drawn into a bitmap. ApiServer is stopped in finally, so it stops even when a
 * step throws.
 */
package com.sollenia.batmon;

import static com.sollenia.batmon.AppTestSupport.app;
import static com.sollenia.batmon.AppTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.auth.api.signin.LocalSignIn;
import com.google.android.gms.auth.api.signin.LocalSignInActivity;
import com.sollenia.batmon.apiserver.ApiServer;
import com.sollenia.batmon.monitor.MonitorService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.time.Duration;

import log.AppLog;
import log.LogFormat;

/**
 * The start command (README): runs the app as a phone would, with Robolectric as the phone. Starts
 * the API server stand-in with a tablet of the same account on it, creates the application, signs
 * the local account in on the sign-in screen, lets the monitor alarm the app scheduled run once,
 * opens MainActivity (or -Dactivity=SimpleName from ui or ui.settings), prints the app's log and
 * saves a screenshot of the screen under the build folder.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart
{
    @Test
    public void start() throws Exception
    {
        AppTestSupport.startServer();
        try {
            // this phone's battery, and the server's sample state: a tablet of the same account
            AppTestSupport.setBattery(57, 0, 312, 3900);
            // The upload comes before sign-in, so the first monitor run already finds the tablet
            // in the account's list on the server.
            AppTestSupport.uploadFromOtherDevice(LocalSignIn.DEFAULT_ACCOUNT_NAME, "tablet-1", "Kitchen tablet", 80, 0, System.currentTimeMillis());

            // setup() takes the activity through create, start and resume, so its sign-in runs as
            // it does on screen.
            Robolectric.buildActivity(LocalSignInActivity.class).setup();

            final ShadowAlarmManager alarms = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
            // App start schedules the alarm in its own time; waitFor pumps the main looper until
            // one is queued and fails the run after 20 s.
            waitFor(() -> alarms.peekNextScheduledAlarm() != null);
            // Firing the alarm sends its PendingIntent, and Robolectric only records the service
            // start it asks for. The intent is taken from the shadow application, and the service
            // is built from it so it gets the same extras.
            alarms.fireAlarm(alarms.peekNextScheduledAlarm());
            Intent started = shadowOf(app()).getNextStartedService();
            ServiceController<MonitorService> service = Robolectric.buildService(MonitorService.class, started).create();
            // startCommand with flags 0 and start id 1. The run ends when the service calls
            // stopSelf, which the next line polls for.
            service.startCommand(0, 1);
            waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
            service.destroy();

            // -Dactivity gives a simple class name. The ui package is tried first, then
            // ui.settings. If neither has the class, the second ClassNotFoundException fails the
            // run. If the class is not an Activity, asSubclass throws ClassCastException.
            String name = System.getProperty("activity", "MainActivity");
            Class<? extends Activity> cls;
            try {
                cls = Class.forName("com.sollenia.batmon.ui." + name).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                cls = Class.forName("com.sollenia.batmon.ui.settings." + name).asSubclass(Activity.class);
            }
            Activity activity = Robolectric.buildActivity(cls).setup().get();
            // loaders run on background threads; let them, the transitions and the snackbar delay finish
            for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; ) {
                // Each pass moves the looper clock on by 100 ms, so delayed posts come due, and
                // sleeps 20 ms of real time for background threads. With a 3000 ms wall-clock
                // limit there are at most about 150 passes, which moves the looper clock on by up
                // to about 15 s.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }

            Writer out = new OutputStreamWriter(System.out);
            AppLog.getBuffer().writeTo(out, new LogFormat("HH:mm:ss.SSS"), null, -1, false);
            // The writer wraps System.out and is not closed, because closing it would close
            // standard output; flush pushes out what it buffered.
            out.flush();

            View v = activity.getWindow().getDecorView();
            // The decor view has the size set by the qualifier w360dp-h640dp-xhdpi. At xhdpi's
            // factor of 2 that is about 720 by 1280 pixels. createBitmap throws if layout has left
            // either size at 0.
            Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            v.draw(new Canvas(b));
            // With no system properties set, this is target/start-MainActivity.png. The folder
            // must already exist, because FileOutputStream does not create it.
            String file = System.getProperty("buildDir", "target") + "/start-" + name + ".png";
            try (FileOutputStream o = new FileOutputStream(file)) {
                // PNG is lossless, so the quality argument of 100 has no effect.
                b.compress(Bitmap.CompressFormat.PNG, 100, o);
            }
            System.out.println("screenshot: " + file);
        } finally {
            ApiServer.stop();
        }
    }
}
