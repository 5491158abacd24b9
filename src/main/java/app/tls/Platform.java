/*
 * Separates ALPN handling per runtime: a subclass offers protocol names on a socket through
 * configureProtocols and reads the chosen one back with getSelectedProtocol.
 */
package app.tls;

import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLSocket;

import app.chain.TlsProtocol;

/**
 * How this runtime negotiates the application protocol (ALPN) on a TLS socket.
 */
public abstract class Platform {

    public abstract void configureProtocols(SSLSocket sslSocket, String url, List<TlsProtocol> protocols);

    /**
     * The negotiated protocol's name, or null.
     */
    public abstract String getSelectedProtocol(SSLSocket socket);

    /**
     * Turns the enum values into their ALPN names in the same order, e.g. [HTTP_2, HTTP_1_1] gives
     * [h2, http/1.1].
     */
    static List<String> protocolNames(List<TlsProtocol> protocols) {
        List<String> names = new ArrayList<>(protocols.size());
        for (TlsProtocol protocol : protocols) {
            names.add(protocol.toString());
        }
        return names;
    }
}
