/*
 * Synchronized set of routes that have failed; a route stays listed from markFailed until
 * markSucceeded removes it, and repeated failures add nothing.
 */
package app.net;

import java.util.LinkedHashSet;
import java.util.Set;

import app.chain.Route;

public final class RouteDatabase {
    private final Set<Route> failedRoutes = new LinkedHashSet<>();

    public synchronized void markSucceeded(Route route) {
        failedRoutes.remove(route);
    }

    public synchronized void markFailed(Route route) {
        failedRoutes.add(route);
    }

    public synchronized boolean isFailed(Route route) {
        return failedRoutes.contains(route);
    }
}
