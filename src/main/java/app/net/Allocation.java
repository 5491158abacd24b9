/*
 * Wraps one socket and creates codecs on it, each codec pairing that socket with the cookie jar
 * given at creation. newCodec can check the socket's state first and refuse a broken one.
 */
package app.net;

import java.net.Socket;

import app.chain.CookieJar;

/**
 * One exchange's share of a connection: it hands out a codec for the exchange and the connection.
 */
public final class Allocation {
    private final Socket connection;

    public Allocation(Socket connection) {
        this.connection = connection;
    }

    /**
     * With extensive health checks on, a connection that is closed or shut down either way is
     * refused.
     */
    public Codec newCodec(CookieJar cookieJar, boolean doExtensiveHealthChecks) {
        // Without extensive checks no state is inspected, so a closed socket still gets a codec.
        if (doExtensiveHealthChecks
                && (connection.isClosed() || connection.isInputShutdown() || connection.isOutputShutdown())) {
            throw new IllegalStateException("Connection is not healthy: " + connection);
        }
        // Each call makes a new codec, and all codecs from one allocation share the same socket.
        return new Codec(connection, cookieJar);
    }

    public Socket connection() {
        return connection;
    }

    /**
     * One exchange's codec: the connection it runs on and the cookie jar it was given.
     */
    public static final class Codec {
        public final Socket socket;
        public final CookieJar cookieJar;

        /**
         * Package-private, so codecs outside app.net come only from newCodec.
         */
        Codec(Socket socket, CookieJar cookieJar) {
            this.socket = socket;
            this.cookieJar = cookieJar;
        }
    }
}
