/*
 * Lets commons-httpclient open TLS connections to devices without checking the server certificate
 * chain. Every socket comes from one lazily built SSLContext whose only trust manager accepts
 * whatever chain the server presents and just logs its subject. All four createSocket overloads go
 * through getSSLContext, so the context is built on the first connection and reused afterwards.
 * The overload that takes params also bounds the connect when a timeout is set.
 */
package com.samsung.dpd.sopapi.http.commonssslsocketfactory;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.UnknownHostException;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.apache.commons.httpclient.ConnectTimeoutException;
import org.apache.commons.httpclient.params.HttpConnectionParams;
import org.apache.commons.httpclient.protocol.SecureProtocolSocketFactory;
import org.apache.log4j.Logger;

/**
 * SSL socket factory for commons-httpclient that accepts any server certificate. Printers serve
 * their web pages with self-signed certificates that no trust store holds, so the certificate is
 * not checked; the connection is still encrypted.
 */
public class EasySSLProtocolSocketFactory implements SecureProtocolSocketFactory {

    private static final Logger logger = Logger.getLogger(EasySSLProtocolSocketFactory.class);

    /**
     * Built on first use by getSSLContext under the instance lock, then reused for every socket
     * this instance creates.
     */
    private SSLContext sslContext = null;

    private static final class AcceptingTrustManager implements X509TrustManager {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
            // client certificates are never requested by this factory
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) {
            // Nothing here throws, so any chain is accepted, including an empty or null one; the
            // subject is logged only when a first certificate exists.
            if (logger.isDebugEnabled() && chain != null && chain.length > 0) {
                logger.debug("Accepting server certificate " + chain[0].getSubjectX500Principal());
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            // No issuers are advertised, and acceptance never depends on this list.
            return new X509Certificate[0];
        }
    }

    private static SSLContext createEasySSLContext() throws IOException {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered, and the accepting trust
            // manager takes the place of the default trust store check.
            context.init(null, new TrustManager[]{new AcceptingTrustManager()}, new SecureRandom());
            return context;
        } catch (GeneralSecurityException e) {
            // Wraps the security failure in the IOException that the socket methods already
            // declare, keeping the cause.
            throw new IOException("Cannot create SSL context: " + e.getMessage(), e);
        }
    }

    /**
     * Synchronized so that two threads connecting at the same moment do not both build a context.
     */
    private synchronized SSLContext getSSLContext() throws IOException {
        if (this.sslContext == null) {
            this.sslContext = createEasySSLContext();
        }
        return this.sslContext;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress clientHost, int clientPort) throws IOException, UnknownHostException {
        return getSSLContext().getSocketFactory().createSocket(host, port, clientHost, clientPort);
    }

    /**
     * Honours the connection timeout of the parameters: 0 means the plain blocking connect.
     */
    @Override
    public Socket createSocket(String host, int port, InetAddress localAddress, int localPort, HttpConnectionParams params)
            throws IOException, UnknownHostException, ConnectTimeoutException {
        if (params == null) {
            throw new IllegalArgumentException("Parameters may not be null");
        }
        int timeout = params.getConnectionTimeout();
        SocketFactory socketfactory = getSSLContext().getSocketFactory();
        // A zero timeout uses the factory's own connecting method, which blocks until the connect
        // ends.
        if (timeout == 0) {
            return socketfactory.createSocket(host, port, localAddress, localPort);
        }
        // Otherwise an unconnected socket is bound and then connected with the limit; for example,
        // with 3000 ms an unreachable printer fails after 3 s.
        Socket socket = socketfactory.createSocket();
        SocketAddress localaddr = new InetSocketAddress(localAddress, localPort);
        SocketAddress remoteaddr = new InetSocketAddress(host, port);
        socket.bind(localaddr);
        try {
            socket.connect(remoteaddr, timeout);
        } catch (java.net.SocketTimeoutException e) {
            // The socket is closed before the timeout is turned into the ConnectTimeoutException
            // that httpclient expects.
            socket.close();
            throw new ConnectTimeoutException("Connect to " + host + ":" + port + " timed out after " + timeout + " ms");
        }
        return socket;
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        return getSSLContext().getSocketFactory().createSocket(host, port);
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException, UnknownHostException {
        // Layers TLS over an already connected socket; autoClose decides whether closing the TLS
        // socket also closes the underlying one.
        return getSSLContext().getSocketFactory().createSocket(socket, host, port, autoClose);
    }

    /**
     * All instances are interchangeable, which httpclient relies on when it pools connections per
     * protocol.
     */
    @Override
    public boolean equals(Object obj) {
        // The exact class is compared, so a subclass instance is never equal. hashCode returns the
        // class hash, so equal factories hash alike.
        return obj != null && obj.getClass().equals(EasySSLProtocolSocketFactory.class);
    }

    @Override
    public int hashCode() {
        return EasySSLProtocolSocketFactory.class.hashCode();
    }
}
