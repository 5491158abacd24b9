/*
 * Sets and reads TLS application protocols (ALPN) on SSL sockets through reflection.
 * buildIfSupported looks up SSLParameters.setApplicationProtocols and
 * SSLSocket.getApplicationProtocol and returns null when either is absent. configureProtocols
 * turns the protocol list into names with the inherited protocolNames, writes them into the
 * socket's parameters, and should run before the handshake. getSelectedProtocol reads the
 * negotiated name afterwards.
 */
package app.tls;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

import app.chain.TlsProtocol;

final class AlpnPlatform extends Platform {

    final Method setProtocolsMethod;
    final Method getProtocolMethod;

    public AlpnPlatform(Method setProtocolsMethod, Method getProtocolMethod) {
        super();
        this.setProtocolsMethod = setProtocolsMethod;
        this.getProtocolMethod = getProtocolMethod;
    }

    /**
     * Returns null rather than throwing when the runtime lacks either method, so callers can test
     * for support.
     */
    public static AlpnPlatform buildIfSupported() {
        Method setProtocolsMethod;
        Method getProtocolMethod;

        try {
            setProtocolsMethod = SSLParameters.class.getMethod("setApplicationProtocols", String[].class);
            getProtocolMethod = SSLSocket.class.getMethod("getApplicationProtocol");
        } catch (NoSuchMethodException e) {
            return null;
        }

        return new AlpnPlatform(setProtocolsMethod, getProtocolMethod);
    }

    @Override
    public void configureProtocols(SSLSocket sslSocket, String url, List<TlsProtocol> protocols) {
        try {
            // The protocols are set on this parameters object, then applied by passing it back to
            // setSSLParameters.
            SSLParameters params = sslSocket.getSSLParameters();
            List<String> protocolNameList = protocolNames(protocols);
            // The array is wrapped in Object[] so that invoke passes it as the single String[]
            // argument instead of spreading it as varargs, e.g. ["h2", "http/1.1"] arrives as one
            // array.
            setProtocolsMethod.invoke(params, new Object[]{protocolNameList.toArray(new String[protocolNameList.size()])});
            sslSocket.setSSLParameters(params);
        } catch (IllegalAccessException ignored) {
            throw new AssertionError();
        } catch (InvocationTargetException e) {
            throw new AssertionError();
        }
    }

    @Override
    public String getSelectedProtocol(SSLSocket socket) {
        try {
            // A null result is treated like the empty string, so callers get null whenever no
            // protocol name is available.
            String protocol = (String)getProtocolMethod.invoke(socket);

            // An empty name means no protocol was selected
            if (protocol == null || protocol.equals("")) return null;

            return protocol;
        } catch (IllegalAccessException ignored) {
            throw new AssertionError();
        } catch (InvocationTargetException e) {
            throw new AssertionError();
        }
    }
}
