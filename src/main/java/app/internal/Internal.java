/*
 * Gives code outside app.chain one shared entry point to ConnectionSpec.apply, passing the socket
 * and the fallback flag on unchanged.
 */
package app.internal;

import javax.net.ssl.SSLSocket;

import app.chain.ConnectionSpec;

/**
 * Reaches into app.chain types for the connection code in other packages.
 */
public class Internal {
    public static final Internal instance = new Internal();

    public void apply(ConnectionSpec spec, SSLSocket sslSocket, boolean isFallback) {
        spec.apply(sslSocket, isFallback);
    }
}
