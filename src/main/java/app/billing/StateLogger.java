/*
 * Writes one log line naming the flow state when a purchase flow ends in failure;
 * PurchaseFlow.finish calls it.
 */
package app.billing;

import log.AppLog;

/**
 * Logs the state a purchase flow was in when it ended with a failure. The state is taken as an
 * Enum because PurchaseFlow keeps its State type private.
 */
public final class StateLogger {
    public static void log(Enum<?> state) {
        AppLog.log("PurchaseFlow", "ended without a purchase in state " + state);
    }
}
