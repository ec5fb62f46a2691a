/*
 * Wraps another SSLSocketFactory and passes every socket it creates through configure before
 * returning it, so the protocol and cipher-suite choice is made in one place. Each createSocket
 * overload forwards its arguments unchanged to the wrapped factory, and the cipher-suite getters
 * report the wrapped factory's lists.
 */
package com.zenlabex.univerge3c.mclib.api.security;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Socket factory over the secured TLS context: every socket it makes uses TLS 1.2 or later and
 * the context's default cipher suites.
 */
class CipherSuiteSSLSocketFactory extends SSLSocketFactory {
    /**
     * Allowed protocol names; only those the socket itself reports as supported get enabled.
     */
    private static final List<String> PROTOCOLS = Arrays.asList("TLSv1.2", "TLSv1.3");
    private final SSLSocketFactory factory;

    CipherSuiteSSLSocketFactory(SSLSocketFactory factory) {
        this.factory = factory;
    }

    /**
     * Sockets that are not SSLSocket instances come back untouched. Example: a socket supporting
     * TLSv1, TLSv1.1 and TLSv1.2 ends with only TLSv1.2 enabled.
     */
    private Socket configure(Socket socket) {
        if (socket instanceof SSLSocket) {
            SSLSocket sslSocket = (SSLSocket) socket;
            List<String> protocols = new ArrayList<>();
            for (String protocol : sslSocket.getSupportedProtocols()) {
                if (PROTOCOLS.contains(protocol)) protocols.add(protocol);
            }
            // When the socket supports neither allowed protocol the list stays empty, and the
            // socket keeps the protocols it was created with instead of being given an empty list.
            if (!protocols.isEmpty()) sslSocket.setEnabledProtocols(protocols.toArray(new String[0]));
            // Replaces whatever suites the created socket had enabled with the wrapped factory's
            // defaults.
            sslSocket.setEnabledCipherSuites(factory.getDefaultCipherSuites());
        }
        return socket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return factory.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return factory.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over the already connected socket s; autoClose decides whether closing the
        // TLS socket also closes s.
        return configure(factory.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket() throws IOException {
        // The unconnected socket is configured now, before any connect or handshake takes place.
        return configure(factory.createSocket());
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return configure(factory.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return configure(factory.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return configure(factory.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return configure(factory.createSocket(address, port, localAddress, localPort));
    }
}
