/*
 * Limits which TLS versions a socket may offer on one connection attempt. isCompatible reports
 * whether the socket's enabled versions share any entry with the spec. apply then cuts the enabled
 * versions down to that shared set and, on a fallback attempt, also enables the fallback-signal
 * suite. Both read the socket's enabled protocols, so a spec only ever narrows what the socket
 * already allows and never adds a version.
 */
package app.chain;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLSocket;

/**
 * The TLS versions one attempt to connect may use, e.g. "TLSv1.3", "TLSv1.2".
 */
public final class ConnectionSpec {
    private final List<String> tlsVersions;

    public ConnectionSpec(String... tlsVersions) {
        // With no arguments the list is empty, so isCompatible returns false and apply leaves the
        // socket with no enabled versions.
        this.tlsVersions = Arrays.asList(tlsVersions);
    }

    /**
     * True when the socket has at least one of this spec's versions enabled.
     */
    public boolean isCompatible(SSLSocket socket) {
        for (String version : socket.getEnabledProtocols()) {
            if (tlsVersions.contains(version)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Narrows the socket's enabled versions to this spec's. A fallback attempt also signals the
     * downgrade to the server (TLS_FALLBACK_SCSV, RFC 7507) when the socket supports it.
     */
    public void apply(SSLSocket socket, boolean isFallback) {
        // Keeps the socket's order, not the spec's: a socket enabling TLSv1.2 and TLSv1.3 with a
        // spec of only TLSv1.3 ends up with just TLSv1.3.
        List<String> versions = new ArrayList<>();
        for (String version : socket.getEnabledProtocols()) {
            if (tlsVersions.contains(version)) {
                versions.add(version);
            }
        }
        socket.setEnabledProtocols(versions.toArray(new String[0]));
        // The suite is checked against the supported list first, because setEnabledCipherSuites
        // rejects names the socket does not support; when it is added, it goes after the existing
        // suites.
        if (isFallback && Arrays.asList(socket.getSupportedCipherSuites()).contains("TLS_FALLBACK_SCSV")) {
            List<String> suites = new ArrayList<>(Arrays.asList(socket.getEnabledCipherSuites()));
            suites.add("TLS_FALLBACK_SCSV");
            socket.setEnabledCipherSuites(suites.toArray(new String[0]));
        }
    }

    @Override
    public String toString() {
        // Uses the list's own toString, e.g. ConnectionSpec[TLSv1.3, TLSv1.2].
        return "ConnectionSpec" + tlsVersions;
    }
}
