/*
 * Checks that the selector walks connection specs in list order and picks the first whose
 * protocols the socket supports. A plain handshake failure must allow a retry with the next spec.
 * A certificate failure must not, and neither may a failure when no specs remain.
 */
package app.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.security.cert.CertificateException;
import java.util.Arrays;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLSocket;

import org.junit.Test;

import app.chain.ConnectionSpec;

public class ConnectionSpecSelectorTest {

    /**
     * Limiting the socket to TLSv1.2 makes the TLSv1.3-only spec incompatible.
     */
    private static SSLSocket tls12Socket() throws Exception {
        SSLSocket socket = (SSLSocket) SSLContext.getDefault().getSocketFactory().createSocket();
        socket.setEnabledProtocols(new String[]{"TLSv1.2"});
        return socket;
    }

    @Test
    public void fallsBackToNextCompatibleSpecAndNotOnCertificateFailure() throws Exception {
        ConnectionSpec tls13 = new ConnectionSpec("TLSv1.3");
        ConnectionSpec first = new ConnectionSpec("TLSv1.3", "TLSv1.2");
        ConnectionSpec fallback = new ConnectionSpec("TLSv1.2");
        ConnectionSpecSelector selector = new ConnectionSpecSelector(Arrays.asList(tls13, first, fallback));

        SSLSocket socket = tls12Socket();
        // tls13 is skipped and first is chosen; the enabled protocols are cut to the overlap,
        // TLSv1.2.
        assertSame(first, selector.configureSecureSocket(socket));
        assertArrayEquals(new String[]{"TLSv1.2"}, socket.getEnabledProtocols());

        SSLHandshakeException certificateFailure = new SSLHandshakeException("bad certificate");
        certificateFailure.initCause(new CertificateException());
        assertFalse(selector.shouldRetry(certificateFailure));
        assertTrue(selector.shouldRetry(new SSLHandshakeException("handshake failed")));

        // After an allowed retry the selector resumes after first, so fallback is chosen.
        assertSame(fallback, selector.configureSecureSocket(tls12Socket()));
        // Nothing follows fallback in the list, so no further retry is allowed.
        assertFalse(selector.shouldRetry(new SSLHandshakeException("handshake failed")));
    }
}
