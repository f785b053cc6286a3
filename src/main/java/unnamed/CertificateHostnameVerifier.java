/*
 * Checks that the peer's leaf certificate covers the requested hostname, using the certificate's
 * subject alternative names. A hostname matching HostnamePatterns.IP_ADDRESS must equal one of the
 * IP entries, ignoring case; any other hostname is lower-cased and compared with each DNS entry,
 * either exactly or through a wildcard pattern. The static helpers pull out the entries of one
 * name type and give an empty list when the certificate has none or cannot be parsed.
 */
package unnamed;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

public final class CertificateHostnameVerifier implements HostnameVerifier {
    public static final CertificateHostnameVerifier INSTANCE = new CertificateHostnameVerifier();

    public boolean matchesHostname(String hostname, X509Certificate cert) {
        if (HostnamePatterns.IP_ADDRESS.matcher(hostname).matches()) {
            // Type 7 entries are IP addresses and type 2 entries are DNS names, following the
            // X.509 general name tags that the JDK returns.
            for (String realCase : getSubjectAltNamesOfType(cert, 7)) {
                if (!hostname.equalsIgnoreCase(realCase)) {
                    continue;
                }
                return true;
            }
            return false;
        }
        final String lowercaseHost = hostname.toLowerCase(Locale.US);
        for (String altName : getSubjectAltNamesOfType(cert, 2)) {
            // A host or entry that is empty, starts with a dot or ends with two dots never
            // matches; the entry is simply skipped, not treated as an error.
            if (lowercaseHost != null && lowercaseHost.length() != 0 && !lowercaseHost.startsWith(".") && !lowercaseHost.endsWith("..") && altName != null && altName.length() != 0 && !altName.startsWith(".") && !altName.endsWith("..")) {
                // Both sides get exactly one trailing dot, so "a.example" and "a.example." compare
                // alike.
                final String host = lowercaseHost.endsWith(".") ? lowercaseHost : (lowercaseHost + ".");
                final String pattern = (altName.endsWith(".") ? altName : (altName + ".")).toLowerCase(Locale.US);
                if (!pattern.contains("*")) {
                    if (host.equals(pattern)) {
                        return true;
                    }
                    continue;
                }
                // Only a single leading "*." wildcard is accepted, matching exactly one label
                if (pattern.startsWith("*.") && pattern.indexOf('*', 1) == -1 && host.length() >= pattern.length() && !"*.".equals(pattern)) {
                    final String suffix = pattern.substring(1);
                    if (host.endsWith(suffix)) {
                        final int prefixLength = host.length() - suffix.length();
                        if (prefixLength <= 0 || host.lastIndexOf('.', prefixLength - 1) == -1) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public boolean verify(final String hostname, final SSLSession session) {
        try {
            // Only the first certificate of the peer chain is checked; an unverified peer raises
            // an SSLException subclass and yields false.
            return this.matchesHostname(hostname, (X509Certificate)session.getPeerCertificates()[0]);
        }
        catch (SSLException ex) {
            return false;
        }
    }

    public static List<String> getSubjectAltNamesOfType(final X509Certificate x509Certificate, final int type) {
        final ArrayList<String> list = new ArrayList<String>();
        try {
            final Collection<List<?>> subjectAlternativeNames = x509Certificate.getSubjectAlternativeNames();
            if (subjectAlternativeNames == null) {
                return Collections.emptyList();
            }
            for (final List<?> entry : subjectAlternativeNames) {
                if (entry != null) {
                    // Entries too short to hold both a type and a value, entries of another type,
                    // and entries with a null value are all skipped.
                    if (entry.size() < 2) {
                        continue;
                    }
                    final Integer entryType = (Integer)entry.get(0);
                    if (entryType == null || entryType != type) {
                        continue;
                    }
                    final String name = (String)entry.get(1);
                    if (name == null) {
                        continue;
                    }
                    list.add(name);
                }
            }
            return list;
        }
        catch (CertificateParsingException ex) {
            return Collections.emptyList();
        }
    }

    public static List<String> getSubjectAltNames(final X509Certificate x509Certificate) {
        // IP entries come before DNS names in the combined list.
        final List<String> ipAddresses = getSubjectAltNamesOfType(x509Certificate, 7);
        final List<String> dnsNames = getSubjectAltNamesOfType(x509Certificate, 2);
        final ArrayList<String> list = new ArrayList<String>(ipAddresses.size() + dnsNames.size());
        list.addAll(ipAddresses);
        list.addAll(dnsNames);
        return list;
    }
}
