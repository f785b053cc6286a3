package unnamed;

import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.Enumeration;

/** Copies the certificate entries of one key store into another. */
public final class KeyStoreMerger {
    private KeyStoreMerger() {
    }

    /** Initialises target, adds every certificate of source under its alias and returns target. */
    public static KeyStore merge(KeyStore target, KeyStore source)
            throws KeyStoreException, IOException, NoSuchAlgorithmException, CertificateException {
        target.load(null, null);
        Enumeration<String> aliases = source.aliases();
        while (aliases.hasMoreElements()) {
            String alias = aliases.nextElement();
            Certificate certificate = source.getCertificate(alias);
            if (certificate != null) {
                target.setCertificateEntry(alias, certificate);
            }
        }
        return target;
    }
}
