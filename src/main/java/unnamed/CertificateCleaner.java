/*
 * Abstract step that turns a certificate list and a string into a cleaned certificate list, or
 * throws SSLPeerUnverifiedException.
 */
package unnamed;

import java.security.cert.Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public abstract class CertificateCleaner {
    public abstract List<Certificate> cleanCertificates(List<Certificate> list, String str) throws SSLPeerUnverifiedException;
}
