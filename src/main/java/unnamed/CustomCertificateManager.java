/*
 * Installs or removes a single custom root certificate in two places. The first is Chromium's
 * network stack, through a reflective installer. The second is Java TLS, through a
 * TrustedCertificateChecker or, when that is absent, a KeyStore seeded with the system CA roots.
 * createSslContext builds an SSLContext from a key store and caches it under lock.
 * setCustomCertificate clears that cache whenever the key store entry changes, so the next call
 * rebuilds the context.
 */
package unnamed;

import android.os.Build;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public final class CustomCertificateManager {
    public static final CustomCertificateManager INSTANCE = new CustomCertificateManager();

    /**
     * Only one custom certificate is kept, because every set and delete uses this alias.
     */
    private static final String KEY_STORE_ALIAS = "opera-ca";

    /**
     * Yields null below API 19 or when neither Chromium class can be bound; X509Util is tried
     * first and AndroidNetworkLibrary only if that fails.
     */
    public final LazyValue<TestCertificateInstaller> chromiumTrustHolder = new LazyValue<TestCertificateInstaller>() {
        @Override
        public TestCertificateInstaller create() {
            TestCertificateInstaller testCertificateInstaller = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                try {
                    testCertificateInstaller = new TestCertificateInstaller("org.chromium.net.X509Util");
                } catch (TestCertificateException ignored) {}
                try {
                    if (testCertificateInstaller == null)
                        testCertificateInstaller = new TestCertificateInstaller("org.chromium.net.AndroidNetworkLibrary");
                } catch (TestCertificateException ignored) {}
            }
            return testCertificateInstaller;
        }
    };

    public final LazyValue<TrustedCertificateChecker> trustManagerHolder = new LazyValue<TrustedCertificateChecker>() {
        @Override
        public TrustedCertificateChecker create() {
            return TrustedCertificateChecker.make();
        }
    };

    /**
     * A key store is built only when the Chromium installer exists and no
     * TrustedCertificateChecker is available, so at most one Java trust path is used.
     */
    public final LazyValue<KeyStore> keyStoreHolder = new LazyValue<KeyStore>() {
        @Override
        public KeyStore create() {
            if (chromiumTrustHolder.get() != null && trustManagerHolder.get() == null) {
                KeyStore androidKeyStore = null;
                String keyStoreInstanceType = KeyStore.getDefaultType();
                try {
                    // A key store, certificate or algorithm failure here only drops the system
                    // roots, but an IOException makes the whole holder yield null.
                    androidKeyStore = KeyStore.getInstance("AndroidCAStore");
                    androidKeyStore.load(null, null);
                } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException e) {
                    // Continue without the system CA store
                    androidKeyStore = null;
                } catch (IOException e) {
                    return null;
                }
                try {
                    KeyStore keyStore = KeyStore.getInstance(keyStoreInstanceType);
                    // Loading with null arguments initialises the store and must come before any
                    // certificate entry is set; loading again would drop the merged roots.
                    keyStore.load(null, null);
                    if (androidKeyStore != null) {
                        keyStore = KeyStoreMerger.merge(keyStore, androidKeyStore);
                    }
                    return keyStore;
                } catch (NoSuchAlgorithmException | KeyStoreException e) {
                } catch (IOException e) {
                } catch (CertificateException e) {
                }
            }
            return null;
        }
    };

    /**
     * Guards customSslContext and the key store entry, so a rebuild and an invalidation never
     * interleave.
     */
    public final Object lock = new Object();

    public SSLContext customSslContext;

    public CustomCertificateManager() {
        // Asks the trust-checker holder to preload when the singleton is constructed, before the
        // first setCustomCertificate call.
        trustManagerHolder.preload();
    }

    public final SSLContext createSslContext(KeyStore keyStore) {
        synchronized (lock) {
            // Once a context is cached it is returned unchanged, whatever keyStore is passed
            // later, until setCustomCertificate clears it.
            if (customSslContext == null) {
                try {
                    TrustManagerFactory trustManagerFactory =
                            TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                    trustManagerFactory.init(keyStore);
                    SSLContext context = SSLContext.getInstance("TLS");
                    context.init(null, trustManagerFactory.getTrustManagers(), null);
                    customSslContext = context;
                } catch (KeyStoreException | NoSuchAlgorithmException | KeyManagementException ignored) {
                    // On failure the cache stays null, so the next call tries the build again and
                    // callers must handle a null result.
                    customSslContext = null;
                }
            }
            return customSslContext;
        }
    }

    public void setCustomCertificate(byte[] certBytes) {
        //
        // Set custom certificate in Chromium
        //

        final TestCertificateInstaller chromiumTrust = chromiumTrustHolder.get();
        if (chromiumTrust != null) {
            try {
                if (certBytes != null) {
                    // Both methods are invoked as static methods (null receiver); reflection
                    // failures are ignored, leaving Chromium's previous state.
                    chromiumTrust.addRootCertificateMethod.invoke(null, certBytes);
                } else {
                    chromiumTrust.clearRootCertificatesMethod.invoke(null);
                }
            } catch (IllegalAccessException | InvocationTargetException | IllegalArgumentException ignored) {
            }
        }

        //
        // Set custom certificate in Java
        //

        X509Certificate cert = null;
        // Bytes that fail to parse, or parse to a non-X.509 certificate, leave cert null, so the
        // Java paths below remove the custom certificate even though Chromium was given the bytes.
        if (certBytes != null) {
            try {
                CertificateFactory cf = CertificateFactory.getInstance("X.509");
                ByteArrayInputStream bis = new ByteArrayInputStream(certBytes);
                Certificate parsedCert = cf.generateCertificate(bis);
                if (parsedCert instanceof X509Certificate)
                    cert = (X509Certificate) parsedCert;
            } catch (CertificateException ignored) {
            }
        }

        final TrustedCertificateChecker trustManagerInstaller = trustManagerHolder.get();
        if (trustManagerInstaller != null)
            trustManagerInstaller.setCertificate(cert);

        final KeyStore keyStore = keyStoreHolder.get();
        if (keyStore != null) {
            synchronized (lock) {
                try {
                    // Setting a certificate replaces any earlier one under the same alias. Either
                    // change sets the cache to null so createSslContext rebuilds with the new
                    // trust.
                    if (cert != null) {
                        keyStore.setCertificateEntry(KEY_STORE_ALIAS, cert);
                        customSslContext = null;
                    } else if (keyStore.containsAlias(KEY_STORE_ALIAS)) {
                        keyStore.deleteEntry(KEY_STORE_ALIAS);
                        customSslContext = null;
                    }
                } catch (KeyStoreException ignored) {
                }
            }
        }
    }
}
