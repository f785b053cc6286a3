package unnamed;

import java.security.GeneralSecurityException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * A {@linkplain CertificateCleaner certificateCleaner} that uses a finder of trusted
 * root certificates to clean up certificate chains.
 */
public final class CertificateChainCleaner extends CertificateCleaner {
  public final CertificateMapper trustRootFinder;

  public CertificateChainCleaner(CertificateMapper trustRootFinder) {
    this.trustRootFinder = trustRootFinder;
  }

  /**
   * Rebuilds the chain from the leaf by following issuer signatures, in any order the peer sent
   * them, until a self-signed trusted certificate is reached. At most 9 steps are taken; longer
   * chains are rejected.
   */
  @Override public List<Certificate> cleanCertificates(List<Certificate> chain, String hostname)
      throws SSLPeerUnverifiedException {
    Deque<Certificate> queue = new ArrayDeque<>(chain);

    List<Certificate> result = new ArrayList<>();
    // The first certificate is always taken as the leaf; an empty chain throws
    // NoSuchElementException here.
    result.add(queue.removeFirst());

    boolean foundTrustedRoot = false;
    followIssuerChain:
    for (int c = 0; c < 9; c++) {
      X509Certificate toVerify = (X509Certificate) result.get(result.size() - 1);

      // If this cert has been signed by a trusted cert, use that. Add the trusted certificate to
      // the end of the chain unless it's already present. (That would happen if the first
      // certificate in the chain is itself a self-signed and trusted CA certificate.)
      X509Certificate trustedCert = trustRootFinder.mapCertificate(toVerify);
      if (trustedCert != null) {
        // A trusted certificate is not added twice when the leaf itself is the trusted root.
        if (result.size() > 1 || !toVerify.equals(trustedCert)) {
          result.add(trustedCert);
        }

        // If the trust certificate is also the signing certificate, we're done.
        if (verifySignedBy(trustedCert, trustedCert)) {
          return result;
        }

        // The trusted cert is not self-signed, so the search continues from it to find its issuer
        // among the remaining certificates.
        foundTrustedRoot = true;
        continue;
      }

      // Search for the certificate in the chain that signed this certificate. This is typically the
      // next element in the chain, but it could be any element.
      for (Iterator<Certificate> i = queue.iterator(); i.hasNext();) {
        X509Certificate signingCert = (X509Certificate) i.next();
        if (verifySignedBy(toVerify, signingCert)) {
          i.remove();
          result.add(signingCert);
          continue followIssuerChain;
        }
      }

      // We've reached the end of the chain. If we found a trusted root, we're good.
      if (foundTrustedRoot) {
        return result;
      }

      throw new SSLPeerUnverifiedException("Failed to find a trusted cert that signed " + toVerify);
    }

    throw new SSLPeerUnverifiedException("Certificate chain too long: " + result);
  }

  /** Returns true if {@code signingCert} signed {@code toVerify}. */
  public final boolean verifySignedBy(X509Certificate toVerify, X509Certificate signingCert) {
    // The issuer name is compared first so the signature check runs only for a matching candidate.
    if (!toVerify.getIssuerDN().equals(signingCert.getSubjectDN())) {
      return false;
    }
    try {
      toVerify.verify(signingCert.getPublicKey());
      return true;
    } catch (GeneralSecurityException verifyFailed) {
      return false;
    }
  }

  @Override public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    return other instanceof CertificateChainCleaner
        && ((CertificateChainCleaner) other).trustRootFinder.equals(trustRootFinder);
  }

  @Override public int hashCode() {
    return trustRootFinder.hashCode();
  }
}
