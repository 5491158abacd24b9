/*
 * Chooses which connection spec to apply to a TLS socket and decides whether a failed handshake
 * may be retried with a later spec. configureSecureSocket scans forward from nextModeIndex, which
 * only grows, and records whether any spec after the chosen one still fits; shouldRetry relies on
 * the value left by the last such call.
 */
package app.net;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;
import java.net.UnknownServiceException;
import java.security.cert.CertificateException;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLProtocolException;
import javax.net.ssl.SSLSocket;

import app.chain.ConnectionSpec;
import app.internal.Internal;

public final class ConnectionSpecSelector {
    private final List<ConnectionSpec> connectionSpecs;
    private int nextModeIndex = 0;
    private boolean isFallback;
    private boolean isFallbackPossible;

    public ConnectionSpecSelector(List<ConnectionSpec> connectionSpecs) {
        this.connectionSpecs = connectionSpecs;
    }

    public ConnectionSpec configureSecureSocket(SSLSocket sslSocket) throws UnknownServiceException {
        ConnectionSpec connectionSpec;
        int size = connectionSpecs.size();
        int index = nextModeIndex;
        while (true) {
            if (index >= size) {
                connectionSpec = null;
                break;
            }
            ConnectionSpec candidate = connectionSpecs.get(index);
            // A spec the socket can't use is skipped, and the chosen spec moves nextModeIndex past
            // itself. For example, with three specs where only the first and third fit, the first
            // call picks index 0 and the next picks index 2.
            if (candidate.isCompatible(sslSocket)) {
                nextModeIndex = index + 1;
                connectionSpec = candidate;
                break;
            }
            index++;
        }
        if (connectionSpec != null) {
            // This is computed after nextModeIndex moves, so it asks whether some spec after the
            // chosen one could serve a retry.
            isFallbackPossible = hasCompatibleSpecFrom(sslSocket);
            Internal.instance.apply(connectionSpec, sslSocket, isFallback);
            return connectionSpec;
        }
        throw new UnknownServiceException("Unable to find acceptable protocols. isFallback=" + isFallback + ", modes=" + connectionSpecs + ", supported protocols=" + Arrays.toString(sslSocket.getEnabledProtocols()));
    }

    private boolean hasCompatibleSpecFrom(SSLSocket sslSocket) {
        for (int i = nextModeIndex; i < connectionSpecs.size(); i++) {
            if (connectionSpecs.get(i).isCompatible(sslSocket)) {
                return true;
            }
        }
        return false;
    }

    public boolean shouldRetry(IOException exception) {
        // Every call, even one that returns false, makes later apply calls run in fallback mode.
        isFallback = true;
        if (!isFallbackPossible) {
            return false;
        }
        if (exception instanceof ProtocolException) {
            return false;
        }
        if (exception instanceof InterruptedIOException) {
            return false;
        }
        if ((exception instanceof SSLHandshakeException) && (exception.getCause() instanceof CertificateException)) {
            return false;
        }
        if (exception instanceof SSLPeerUnverifiedException) {
            return false;
        }
        return (exception instanceof SSLHandshakeException) || (exception instanceof SSLProtocolException);
    }
}
