/*
 * Checks CertificateHostnameVerifier.matchesHostname against the DNS names of a self-signed
 * certificate. Matching ignores case and a trailing dot. A wildcard covers exactly one leftmost
 * label, so a name one level below its base matches and deeper names do not. A name that is not
 * listed fails, and an address literal is never compared with DNS names.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Base64;
import org.junit.Test;

public class CertificateHostnameVerifierTest {
    // Self-signed, with the DNS names *.example.com and a.test.
    private static final String CERT = "MIIBkTCCATegAwIBAgIUQ94dAJduZdMwLsuk03IGz2tnLBwwCgYIKoZIzj0EAwIwDDEKMAgGA1UEAwwBdDAgFw0yNjEyMTQwMzU0NTZaGA8yMTI2MTEyMDAzNTQ1NlowDDEKMAgGA1UEAwwBdDBZMBMGByqGSM49AgEGCCqGSM49AwEHA0IABD6u1X8kpyaZh1xGmhz1KZOSMbCHkIE5ahp/BpPL+fC6etO+lRIw8bNojs4k3esZmGB69kM28uUAZ7yvZD0VcMSjdTBzMB0GA1UdDgQWBBQhM13a2h9WCUYWKRRJJ+vXL9SgMTAfBgNVHSMEGDAWgBQhM13a2h9WCUYWKRRJJ+vXL9SgMTAPBgNVHRMBAf8EBTADAQH/MCAGA1UdEQQZMBeCDSouZXhhbXBsZS5jb22CBmEudGVzdDAKBggqhkjOPQQDAgNIADBFAiADCDxT4dm7ejhB+ptI40Q6GaKxZ53ffL7au8hgWQ8dlgIhAKT+jkmlDtwqd1gSYLR1WSREQXPvG3W/i7AcXtMfyy9z";

    /**
     * Parses the Base64 DER text with the standard X.509 factory, and each test gets its own
     * parsed copy.
     */
    private static X509Certificate cert() throws Exception {
        return (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(Base64.getDecoder().decode(CERT)));
    }

    @Test
    public void matchesNamesAndOneLabelWildcards() throws Exception {
        CertificateHostnameVerifier v = CertificateHostnameVerifier.INSTANCE;
        X509Certificate c = cert();
        assertTrue(v.matchesHostname("A.Test", c));
        assertTrue(v.matchesHostname("a.test.", c));
        assertTrue(v.matchesHostname("www.example.com", c));
        // The wildcard stands for exactly one label, so it covers "www" but not "x.www".
        assertFalse(v.matchesHostname("x.www.example.com", c));
        // The wildcard label cannot be empty, so the bare base name does not match.
        assertFalse(v.matchesHostname("example.com", c));
        assertFalse(v.matchesHostname("b.test", c));
    }

    @Test
    public void addressLiteralsSkipDnsNames() throws Exception {
        // "::1" is an IPv6 literal, so DNS names are skipped and nothing matches.
        assertFalse(CertificateHostnameVerifier.INSTANCE.matchesHostname("::1", cert()));
    }
}
