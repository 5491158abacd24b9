/*
 * Stateless singleton handler that forwards each delivered event to
 * AnalyticsImpl.applyDataCollection.
 */
package app.analytics;

import events.Event;
import events.EventHandler;

final class DataCollectionListener implements EventHandler {
    static final EventHandler instance = new DataCollectionListener();

    private DataCollectionListener() {}

    @Override
    public final void handle(Event event) {
        AnalyticsImpl.applyDataCollection(event);
    }
}
