package unnamed;

import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * The certificates the user chose to trust despite a security warning, by host, for the time the
 * application runs. Access holds the lock.
 */
public class AllowedCertificates {
    public static final AllowedCertificates instance = new AllowedCertificates();

    public final Object lock = new Object();
    public final Map<String, Set<X509Certificate>> certificatesByHost = new HashMap<>();
}
