/*
 * Wraps another SSLSocketFactory. Every createSocket overload passes its arguments to the delegate
 * unchanged and sends the result through attach, which registers the one shared handshake listener
 * on SSL sockets. Cipher suite queries go straight to the delegate.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.HandshakeCompletedListener;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Wraps an SSLSocketFactory so that every socket it makes reports its completed handshake to the
 * given listener.
 */
public final class HandshakeSslSocketFactory extends SSLSocketFactory {
    public final SSLSocketFactory delegate;
    public final HandshakeCompletedListener listener;

    public HandshakeSslSocketFactory(SSLSocketFactory delegate, HandshakeCompletedListener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    /**
     * Registers the listener only on SSLSocket instances. Any other Socket is returned as it is,
     * with nothing registered.
     */
    public Socket attach(Socket socket) {
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket).addHandshakeCompletedListener(listener);
        }
        return socket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket() throws IOException {
        // Covers unconnected sockets too. The listener is registered before connect, so it is
        // already in place for the handshake that follows.
        return attach(delegate.createSocket());
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over a socket that is already connected. The returned socket is the
        // delegate's new one, not the socket passed in, and that new socket is the one that gets
        // the listener.
        return attach(delegate.createSocket(socket, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return attach(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return attach(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return attach(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return attach(delegate.createSocket(address, port, localAddress, localPort));
    }
}
