/*
 * Lists the application protocols a connection may negotiate, each with the identifier Platform
 * offers during ALPN.
 */
package app.chain;

/**
 * Protocols a TLS connection can negotiate; toString gives the name ALPN uses.
 */
public enum TlsProtocol {
    HTTP_1_1("http/1.1"),
    HTTP_2("h2");

    private final String protocol;

    TlsProtocol(String protocol) {
        this.protocol = protocol;
    }

    @Override
    public String toString() {
        return protocol;
    }
}
