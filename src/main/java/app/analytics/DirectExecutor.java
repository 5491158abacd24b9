/*
 * Singleton executor that runs each task at once on the calling thread, with no queue and no
 * thread switch.
 */
package app.analytics;

import java.util.concurrent.Executor;

final class DirectExecutor implements Executor {
    static final Executor instance = new DirectExecutor();

    private DirectExecutor() {}

    @Override
    public final void execute(Runnable runnable) {
        runnable.run();
    }
}
