/*
 * Identifies a connection target by its socket address alone, and equals and hashCode both defer
 * to that address.
 */
package app.chain;

import java.net.InetSocketAddress;

/**
 * The address a connection goes to. Two routes to the same address are equal, so a set keeps one.
 */
public final class Route {
    private final InetSocketAddress socketAddress;

    public Route(InetSocketAddress socketAddress) {
        this.socketAddress = socketAddress;
    }

    @Override
    public boolean equals(Object other) {
        // The address must not be null, because both equals and hashCode dereference it.
        return other instanceof Route && ((Route) other).socketAddress.equals(socketAddress);
    }

    @Override
    public int hashCode() {
        return socketAddress.hashCode();
    }
}
