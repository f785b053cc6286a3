/*
 * Wraps a platform SSLSocket so that, from construction on, every TLS version it supports is
 * enabled alongside what was already on. The constructor merges the two protocol lists with
 * tlsProtocols and writes the result back into the delegate. After that, each override is a
 * one-line passthrough, so the delegate holds all connection, handshake and session state. The
 * wrapper's own base socket, made by the implicit super constructor, is never connected, so any
 * Socket method not overridden below acts on that idle base object rather than on the delegate.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.SocketAddress;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;
import javax.net.ssl.HandshakeCompletedListener;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

/**
 * An SSLSocket that passes every call to the socket it wraps, after switching on the TLS versions
 * that the wrapped socket supports but leaves off (old platforms ship TLS 1.1 and 1.2 disabled).
 */
public final class TlsSocket extends SSLSocket {
    /**
     * Every override reads or writes this socket, so the state the wrapper reports is the
     * delegate's own.
     */
    public final SSLSocket delegate;

    public TlsSocket(SSLSocket delegate) {
        this.delegate = delegate;
        // Runs before a caller can start a handshake, so the widened list applies from the first
        // connection. A later setEnabledProtocols through the wrapper replaces it on the delegate.
        delegate.setEnabledProtocols(tlsProtocols(delegate.getSupportedProtocols(), delegate.getEnabledProtocols()));
    }

    /** The enabled protocols plus every supported "TLS..." one; SSL versions stay as they were. */
    public static String[] tlsProtocols(String[] supported, String[] enabled) {
        // Enabled protocols go in first and in their own order, so nothing already switched on,
        // TLS or SSL, is lost or reordered.
        List<String> result = new ArrayList<>();
        for (String protocol : enabled) {
            result.add(protocol);
        }
        for (String protocol : supported) {
            // Only supported names starting with "TLS" are added, and ones already present are
            // skipped. For example, enabled {SSLv3, TLSv1} and supported {SSLv3, TLSv1, TLSv1.1,
            // TLSv1.2} give {SSLv3, TLSv1, TLSv1.1, TLSv1.2}. An empty enabled list yields just
            // the supported TLS versions, and a null array throws NullPointerException in the
            // loop.
            if (protocol.startsWith("TLS") && !result.contains(protocol)) {
                result.add(protocol);
            }
        }
        return result.toArray(new String[0]);
    }

    /**
     * Cipher suites stay as the delegate has them; only the protocol list was changed.
     */
    @Override public String[] getSupportedCipherSuites() { return delegate.getSupportedCipherSuites(); }
    @Override public String[] getEnabledCipherSuites() { return delegate.getEnabledCipherSuites(); }
    @Override public void setEnabledCipherSuites(String[] suites) { delegate.setEnabledCipherSuites(suites); }
    @Override public String[] getSupportedProtocols() { return delegate.getSupportedProtocols(); }
    @Override public String[] getEnabledProtocols() { return delegate.getEnabledProtocols(); }
    @Override public void setEnabledProtocols(String[] protocols) { delegate.setEnabledProtocols(protocols); }
    @Override public SSLSession getSession() { return delegate.getSession(); }
    @Override public void addHandshakeCompletedListener(HandshakeCompletedListener listener) { delegate.addHandshakeCompletedListener(listener); }
    @Override public void removeHandshakeCompletedListener(HandshakeCompletedListener listener) { delegate.removeHandshakeCompletedListener(listener); }
    /**
     * Handshake and client-mode settings act on the delegate, whose protocols were widened in the
     * constructor.
     */
    @Override public void startHandshake() throws IOException { delegate.startHandshake(); }
    @Override public void setUseClientMode(boolean mode) { delegate.setUseClientMode(mode); }
    @Override public boolean getUseClientMode() { return delegate.getUseClientMode(); }
    @Override public void setNeedClientAuth(boolean need) { delegate.setNeedClientAuth(need); }
    @Override public boolean getNeedClientAuth() { return delegate.getNeedClientAuth(); }
    @Override public void setWantClientAuth(boolean want) { delegate.setWantClientAuth(want); }
    @Override public boolean getWantClientAuth() { return delegate.getWantClientAuth(); }
    @Override public void setEnableSessionCreation(boolean flag) { delegate.setEnableSessionCreation(flag); }
    @Override public boolean getEnableSessionCreation() { return delegate.getEnableSessionCreation(); }

    /**
     * Connecting, binding and the streams all go to the delegate, so the wrapper's base socket
     * stays unconnected.
     */
    @Override public void connect(SocketAddress endpoint) throws IOException { delegate.connect(endpoint); }
    @Override public void connect(SocketAddress endpoint, int timeout) throws IOException { delegate.connect(endpoint, timeout); }
    @Override public void bind(SocketAddress bindpoint) throws IOException { delegate.bind(bindpoint); }
    @Override public InetAddress getInetAddress() { return delegate.getInetAddress(); }
    @Override public InetAddress getLocalAddress() { return delegate.getLocalAddress(); }
    @Override public int getPort() { return delegate.getPort(); }
    @Override public int getLocalPort() { return delegate.getLocalPort(); }
    @Override public SocketAddress getRemoteSocketAddress() { return delegate.getRemoteSocketAddress(); }
    @Override public SocketAddress getLocalSocketAddress() { return delegate.getLocalSocketAddress(); }
    @Override public InputStream getInputStream() throws IOException { return delegate.getInputStream(); }
    @Override public OutputStream getOutputStream() throws IOException { return delegate.getOutputStream(); }
    @Override public void setTcpNoDelay(boolean on) throws SocketException { delegate.setTcpNoDelay(on); }
    @Override public boolean getTcpNoDelay() throws SocketException { return delegate.getTcpNoDelay(); }
    @Override public void setSoTimeout(int timeout) throws SocketException { delegate.setSoTimeout(timeout); }
    @Override public int getSoTimeout() throws SocketException { return delegate.getSoTimeout(); }
    @Override public void setKeepAlive(boolean on) throws SocketException { delegate.setKeepAlive(on); }
    @Override public boolean getKeepAlive() throws SocketException { return delegate.getKeepAlive(); }
    /**
     * Closing the wrapper closes the delegate, which also closes the streams obtained through it.
     */
    @Override public void close() throws IOException { delegate.close(); }
    @Override public void shutdownInput() throws IOException { delegate.shutdownInput(); }
    @Override public void shutdownOutput() throws IOException { delegate.shutdownOutput(); }
    @Override public boolean isConnected() { return delegate.isConnected(); }
    @Override public boolean isBound() { return delegate.isBound(); }
    @Override public boolean isClosed() { return delegate.isClosed(); }
    @Override public boolean isInputShutdown() { return delegate.isInputShutdown(); }
    @Override public boolean isOutputShutdown() { return delegate.isOutputShutdown(); }
    /**
     * Returns the delegate's description, so logs show the wrapped socket rather than the idle
     * base object.
     */
    @Override public String toString() { return delegate.toString(); }
}
