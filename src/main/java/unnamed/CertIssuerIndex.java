package unnamed;

import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

public final class CertIssuerIndex
            implements CertificateMapper {

    /**
     * Insertion order is kept, so mapCertificate tries same-subject candidates in the order they
     * were passed to the constructor.
     */
    public final Map<X500Principal, Set<X509Certificate>> certsBySubject
            = new LinkedHashMap<X500Principal, Set<X509Certificate>>();

    /**
     * Creates an in-memory index of the certificates in {@code certs}.
     *
     * @param certs A vararg of the certificates to index.
     */
    public CertIssuerIndex(X509Certificate... certs) {
        for (X509Certificate cert : certs) {
            X500Principal subject = cert.getSubjectX500Principal();
            Set<X509Certificate> c = certsBySubject.get(subject);
            if (c == null) {
                // Sized for one certificate per subject. An equal certificate passed twice is
                // stored only once.
                c = new LinkedHashSet<X509Certificate>(1);
                certsBySubject.put(subject, c);
            }
            c.add(cert);
        }
    }

    /**
     * Returns the certificate that issued {@code cert}. Returns null if the
     * issuer is not found.
     */
    @Override
    public X509Certificate mapCertificate(X509Certificate cert) {
        X500Principal issuer = cert.getIssuerX500Principal();
        Set<X509Certificate> c = certsBySubject.get(issuer);
        if (c == null) {
            return null;
        }

        // Several certificates can share a subject name. The first whose public key verifies
        // cert's signature wins; any exception from verify means trying the next one, and null is
        // returned if none verify.
        for (X509Certificate certificate : c) {
            PublicKey publicKey = certificate.getPublicKey();
            try {
                cert.verify(publicKey);
                return certificate;
            } catch (Exception ignored) {
            }
        }

        return null;
    }

    /**
     * Returns true if {@code other} and this instance index the same set of
     * certificates.
     */
    @Override
    public boolean equals(Object other) {
        // Map and Set equality ignore order, so two indexes built from the same certificates in a
        // different order are equal.
        return other == this
                || (other instanceof CertIssuerIndex
                && ((CertIssuerIndex) other).certsBySubject.equals(certsBySubject));
    }

    /**
     * Returns a hash code based on the indexed certificates.
     */
    @Override
    public int hashCode() {
        return certsBySubject.hashCode();
    }
}
