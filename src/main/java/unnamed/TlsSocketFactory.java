/*
 * SSLSocketFactory that passes each socket request to the platform's default HTTPS socket factory
 * and wraps every socket it gets back in a TlsSocket. Cipher suite queries go straight to that
 * default factory unchanged.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public final class TlsSocketFactory extends SSLSocketFactory {
    /**
     * The default factory is read once, when this object is constructed, so a later change to
     * HttpsURLConnection's default does not reach this instance.
     */
    public final SSLSocketFactory delegate = HttpsURLConnection.getDefaultSSLSocketFactory();

    public TlsSocketFactory() {
    }

    @Override
    public final Socket createSocket() throws IOException {
        // The cast requires the delegate to return SSLSocket instances; any other socket type
        // causes a ClassCastException.
        return new TlsSocket((SSLSocket) this.delegate.createSocket());
    }

    @Override
    public final Socket createSocket(String host, int port) throws IOException {
        return new TlsSocket((SSLSocket) this.delegate.createSocket(host, port));
    }

    @Override
    public final Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return new TlsSocket((SSLSocket) this.delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public final Socket createSocket(InetAddress host, int port) throws IOException {
        return new TlsSocket((SSLSocket) this.delegate.createSocket(host, port));
    }

    @Override
    public final Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return new TlsSocket((SSLSocket) this.delegate.createSocket(address, port, localAddress, localPort));
    }

    @Override
    public final Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over the existing socket s, with host, port and autoClose passed through
        // unchanged.
        return new TlsSocket((SSLSocket) this.delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public final String[] getDefaultCipherSuites() {
        return this.delegate.getDefaultCipherSuites();
    }

    @Override
    public final String[] getSupportedCipherSuites() {
        return this.delegate.getSupportedCipherSuites();
    }
}
