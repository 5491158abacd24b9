/*
 * Checks the timeout runnable against a task already run to completion and a task never started.
 * The finished one must be left alone with no callback, while the pending one is cancelled and the
 * callback runs once.
 */
package app.billing.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TimeoutRunnableTest {

    @Test
    public void cancelsAnUnfinishedTaskAndRunsOnTimeoutOnce() {
        AtomicInteger timeouts = new AtomicInteger();
        FutureTask<Void> finished = new FutureTask<>(() -> null);
        finished.run();
        FutureTask<Void> pending = new FutureTask<>(() -> null);

        // The method reference counts callback runs; its returned value is ignored.
        new TimeoutRunnable(finished, timeouts::incrementAndGet).run();
        assertEquals(0, timeouts.get());
        assertFalse(finished.isCancelled());

        new TimeoutRunnable(pending, timeouts::incrementAndGet).run();
        assertTrue(pending.isCancelled());
        assertEquals(1, timeouts.get());
    }
}
