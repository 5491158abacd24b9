/*
 * Each subscribe call registers one handler, and events reach it by matching their payload class.
 */
package events;

import java.util.concurrent.Executor;

/**
 * Where handlers subscribe to events whose payload is of a given class; each handler runs on its
 * executor.
 */
public interface Subscriber {
    void subscribe(Class<?> type, Executor executor, EventHandler handler);
}
