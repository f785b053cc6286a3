/*
 * Checks TLS peers against per-host pinned certificates before falling back to the platform trust
 * store. configureConnection builds a TLS context around a PinningTrustManager for the request's
 * host and installs it as the socket factory and, for HTTPS, as the hostname verifier. Server
 * chains and hostname checks pass at once if any certificate is pinned for the host; otherwise the
 * system X509 trust manager or the default hostname verifier decides, and a rejection from either
 * sets pinFailed on the listener. The system trust manager and SecureRandom are created lazily and
 * shared by all connections, while certificatesByHost is read under lock.
 */
package unnamed;

import java.io.IOException;
import java.net.URLConnection;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Manages the certificates that a host should be accepting and decides whether
 * a certificate should be trusted or not.
 */
public class CertificatePinner {
    public static final CertificatePinner INSTANCE = new CertificatePinner();

    /**
     * Keys are host names as returned by URL.getHost; a certificate in a host's set lets that
     * host's chain pass without system validation, and isPinned reads the map only while holding
     * lock.
     */
    public final Map<String, Set<X509Certificate>> certificatesByHost = new HashMap<>();

    /**
     * A failed load yields null, which makes checkClientTrusted and checkServerTrusted throw and
     * getAcceptedIssuers return an empty array.
     */
    public final LazyValue<X509TrustManager> systemTrustManagerProvider = new LazyValue<X509TrustManager>() {
        @Override
        public X509TrustManager create() {
            X509TrustManager manager = null;

            try {
                manager = loadSystemTrustManager();
            } catch (NoSuchAlgorithmException | KeyStoreException | CertificateException | IOException e) {
                // Ignored; without a system trust manager all certificates are rejected.
            }

            return manager;
        }
    };

    public final LazyValue<SecureRandom> secureRandomProvider = new LazyValue<SecureRandom>() {
        @Override
        public SecureRandom create() {
            return new SecureRandom();
        }
    };

    public interface PinFailureListener {
    }

    /**
     * Built per connection and bound to the host it was created for; it acts as both trust manager
     * and hostname verifier, and trustAll makes every check accept without further work.
     */
    public static class PinningTrustManager implements X509TrustManager, HostnameVerifier {
        public final CertificatePinner owner;
        public final PinFailureListener listener;
        public final String host;
        public final boolean trustAll;

        public PinningTrustManager(CertificatePinner owner, PinFailureListener listener, String host, boolean trustAll) {
            this.owner = owner;
            this.listener = listener;
            this.host = host;
            this.trustAll = trustAll;
        }

        @Override
        public void checkClientTrusted(X509Certificate[] x509Certificates, String authType) throws CertificateException {
            if (trustAll) return;

            // Client chains are never compared with pins; they go straight to the system manager.
            X509TrustManager manager = owner.getSystemTrustManager();

            if (manager == null) {
                throw new CertificateException("No system trust manager detected. Rejecting all certificates!");
            }

            manager.checkClientTrusted(x509Certificates, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] x509Certificates, String authType) throws CertificateException {
            if (trustAll) {
                return; // trusting everything was requested
            }

            // A chain holding any certificate pinned for this host is accepted here, so a pinned
            // certificate passes even if the system store would reject it.
            if (isPinned(owner, host, x509Certificates)) {
                return;
            }

            X509TrustManager manager = owner.getSystemTrustManager();

            if (manager == null) {
                throw new CertificateException("No system trust manager detected. Rejecting all certificates!");
            }

            // Only a system rejection sets pinFailed, and the exception is rethrown so the
            // handshake still fails.
            try {
                manager.checkServerTrusted(x509Certificates, authType);
            } catch (CertificateException e) {
                ((HttpFileDownloader.SslErrorState) listener).pinFailed = true;
                throw e; // rethrow the exception
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            if (trustAll) {
                return new X509Certificate[0]; // trusting everything was requested
            }

            X509TrustManager manager = owner.getSystemTrustManager();

            if (manager != null) {
                return manager.getAcceptedIssuers();
            }

            return new X509Certificate[0];
        }

        @Override
        public boolean verify(String host, SSLSession sslSession) {
            if (trustAll) {
                return true; // trusting everything was requested
            }

            // If the peer is unverified the chain stays empty, which isPinned treats as not
            // pinned, so the default verifier decides.
            Certificate[] certificates = new Certificate[0];

            try {
                certificates = sslSession.getPeerCertificates();
            } catch (SSLPeerUnverifiedException e) {
                // Keep the empty chain
            }

            // Uses the host passed in by the connection, not the host field captured at
            // construction.
            if (isPinned(owner, host, certificates)) {
                return true;
            }

            // Try default verifier
            boolean verified = HttpsURLConnection.getDefaultHostnameVerifier().verify(host, sslSession);

            // Mirrors checkServerTrusted by recording the failure on the listener.
            if (!verified) {
                ((HttpFileDownloader.SslErrorState) listener).pinFailed = true;
            }

            return verified;
        }
    }

    /**
     * Each call makes a fresh context and trust manager but reuses the shared SecureRandom. If TLS
     * is unavailable or init fails, the exception is swallowed before setSslSocketFactory runs, so
     * the request keeps its previous socket factory and verifier.
     */
    public void configureConnection(Request2 request, PinFailureListener listener, boolean anyCertSupport) {
        PinningTrustManager trustManager;

        try {
            // Get a TLS context
            SSLContext context = SSLContext.getInstance("TLS");

            // Extract the host and create a new trust manager for it
            String host = request.connection.getURL().getHost();
            trustManager = new PinningTrustManager(this, listener, host, anyCertSupport);

            // Initialize the context with the trust manager
            context.init(null, new TrustManager[] { trustManager }, secureRandomProvider.get());

            // Finally, set the connection's socket factory with the selected context
            request.setSslSocketFactory(context.getSocketFactory());

            // In addition, if this is a secure connection, set the hostname verifier
            URLConnection connection = request.connection;

            // Plain HTTP connections get only the socket factory; the verifier is set for HTTPS
            // only.
            if (connection instanceof HttpsURLConnection) {
                ((HttpsURLConnection) connection).setHostnameVerifier(trustManager);
            }
        } catch (KeyManagementException | NoSuchAlgorithmException e) {
            // Ignored; the connection keeps its default configuration.
        }
    }

    /**
     * Returns true as soon as one chain entry is in the host's set, for example a chain of leaf
     * and intermediate where only the intermediate is pinned. An empty chain or a host with no
     * entry returns false, and membership relies on Certificate.equals, which compares encoded
     * forms.
     */
    public static boolean isPinned(CertificatePinner instance, String host, Certificate[] chain) {
        if (chain.length == 0) {
            return false; // not pinned. Must be at least 1 cert
        }

        synchronized (instance.lock) {
            Set<X509Certificate> pinnedCertificates = instance.certificatesByHost.get(host);

            if (pinnedCertificates != null) {
                for (Certificate certificate : chain) {
                    if (pinnedCertificates.contains(certificate)) return true;
                }
            }
        }

        return false;
    }

    /**
     * Loads the AndroidCAStore key store into the default TrustManagerFactory and returns the
     * first X509TrustManager it produces, or null when there is none.
     */
    public static X509TrustManager loadSystemTrustManager() throws NoSuchAlgorithmException, KeyStoreException, IOException, CertificateException {
        MainThread.shutdown();

        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        KeyStore keyStore = KeyStore.getInstance("AndroidCAStore");
        keyStore.load(null, null);
        trustManagerFactory.init(keyStore);

        TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

        if (trustManagers != null) {
            for (TrustManager manager : trustManagers) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager)manager;
                }
            }
        }

        return null; // no X509 trust manager available
    }

    /**
     * Guards certificatesByHost; it is declared after the providers, but nothing uses it until
     * construction is complete.
     */
    public final Object lock = new Object();

    public X509TrustManager getSystemTrustManager() {
        return systemTrustManagerProvider.get();
    }
}
