/*
 * Every stream and status accessor calls connect() first. connect() wraps the HTTPS socket factory
 * so a finished handshake stores its SSLSession in session, then connects. IOException passes
 * through unchanged. A NullPointerException goes through wrapNullPointer, and any other Throwable
 * is wrapped in a new IOException. Calls that need an HttpURLConnection return -1 or null for
 * other connection types, or throw ProtocolException.
 */
package unnamed;

import android.os.Build;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URLConnection;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.HandshakeCompletedEvent;
import javax.net.ssl.HandshakeCompletedListener;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

/**
 * Wraps a URLConnection, turning unexpected failures into IOExceptions and recording
 * null pointer failures on HTTPS connections.
 */
public class Request2 {
    public final URLConnection connection;

    public final boolean checkSsl;

    /**
     * Set by the handshake listener installed in {@link #setSslSocketFactory(SSLSocketFactory)}.
     */
    public SSLSession session;

    /**
     * Static, so one qualifying null pointer failure on any instance sets it for every instance;
     * nothing here clears it.
     */
    public static final AtomicBoolean sslErrorSeen = new AtomicBoolean();

    public Request2(URLConnection connection, boolean checkSsl) {
        this.connection = connection;
        this.checkSsl = checkSsl;
        // Below API 18 the request asks the server to close the connection instead of keeping it
        // alive; failure to set the header is ignored.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            try {
                connection.setRequestProperty("Connection", "close");
            } catch (Exception ignored) {
                // no-op
            }
        }
    }

    public void connect() throws IOException {
        try {
            // Each call wraps whatever factory is set at that moment, so repeated connect() calls
            // from several accessors wrap an already wrapped factory again.
            installSslFactory();
            // URLConnection ignores connect() once the connection is open, so later calls from
            // accessors do not reconnect.
            connection.connect();

        } catch (IOException e) {
            throw e;
        } catch (NullPointerException e) {
            throw wrapNullPointer(e);
        } catch (Throwable e) {
            throw new IOException(e);
        }
    }

    public void disconnect() {
        if (connection instanceof HttpURLConnection) {
            try {
                ((HttpURLConnection) connection).disconnect();
            } catch (Throwable ignored) {
                // no-op
            }
        }
    }

    /**
     * For HTTP it connects first; HttpURLConnection itself returns null when there is no error
     * body.
     */
    public InputStream getErrorStream2() throws IOException {
        if (connection instanceof HttpURLConnection) {
            connect();
            try {
                return ((HttpURLConnection) connection).getErrorStream();
            } catch (Throwable e) {
                throw new IOException(e);
            }
        }
        return null;
    }

    public InputStream getInputStream() throws IOException {
        connect();
        try {
            return connection.getInputStream();
        } catch (IOException e) {
            throw e;
        } catch (NullPointerException e) {
            throw wrapNullPointer(e);
        } catch (Throwable e) {
            throw new IOException(e);
        }
    }

    /** Reads the body to its end and drops it, so that the connection can be reused. */
    public void consume() throws IOException {
        InputStream in = getInputStream();
        try {
            // Reads 4096-byte chunks until read returns -1; the finally closes the stream even
            // when a read throws.
            byte[] buffer = new byte[4096];
            while (in.read(buffer) >= 0) {
            }
        } finally {
            in.close();
        }
    }

    public OutputStream getOutputStream() throws IOException {
        connect();
        try {
            return connection.getOutputStream();
        } catch (IOException e) {
            throw e;
        } catch (NullPointerException e) {
            throw wrapNullPointer(e);
        } catch (Throwable e) {
            throw new IOException(e);
        }
    }

    public int getResponseCode() throws IOException {
        if (connection instanceof HttpURLConnection) {
            connect();
            try {
                return ((HttpURLConnection) connection).getResponseCode();
            } catch (IOException e) {
                throw e;
            } catch (NullPointerException e) {
                throw wrapNullPointer(e);
            } catch (Throwable e) {
                throw new IOException(e);
            }
        }
        // -1 marks a non-HTTP connection, for which no connect happens.
        return -1;
    }

    public final IOException wrapNullPointer(NullPointerException e) {
        // The NullPointerException is wrapped in every case; only an HTTPS connection with
        // checkSsl set also marks the shared flag.
        if (checkSsl && (connection instanceof HttpsURLConnection)) {
            sslErrorSeen.set(true);
         }
        return new IOException(e);
    }

    public final void installSslFactory() {
        if (!(connection instanceof HttpsURLConnection)) {
            return;
        }
        // Re-installs the connection's current factory, wrapped, so the handshake listener is
        // added without changing which factory makes the sockets.
        SSLSocketFactory original = ((HttpsURLConnection) connection).getSSLSocketFactory();
        setSslSocketFactory(original);
    }

    /** Connect and read timeouts, both in seconds. */
    public void setTimeout(int seconds) {
        // Seconds become milliseconds, e.g. 30 gives 30000; a negative value makes URLConnection
        // throw IllegalArgumentException, and inputs above 2147483 overflow the int product.
        connection.setConnectTimeout(seconds * 1000);
        connection.setReadTimeout(seconds * 1000);
    }

    public void setFollowRedirects(boolean followRedirects) {
        if (connection instanceof HttpURLConnection) {
            ((HttpURLConnection) connection).setInstanceFollowRedirects(followRedirects);
        }
    }

    public void setRequestMethod2(String requestMethod) throws ProtocolException {
        if (connection instanceof HttpURLConnection) {
            ((HttpURLConnection) connection).setRequestMethod(requestMethod);
        } else {
            // Non-HTTP connections have no request method, so any method is rejected.
            throw new ProtocolException();
        }
    }

    public void setSslSocketFactory(SSLSocketFactory sslSocketFactory) throws IllegalArgumentException {
        if (connection instanceof HttpsURLConnection) {
            HttpsURLConnection httpsConnection = (HttpsURLConnection) connection;
            HandshakeCompletedListener listener = new HandshakeCompletedListener() {
                @Override
                public void handshakeCompleted(HandshakeCompletedEvent event) {
                    Request2.this.session = event.getSession();
                }
            };
            // Until an HTTPS handshake completes through this wrapper, session stays null.
            SSLSocketFactory sHandshakeSslSocketFactory = new HandshakeSslSocketFactory(sslSocketFactory, listener);
            httpsConnection.setSSLSocketFactory(sHandshakeSslSocketFactory);
        }
    }
}
