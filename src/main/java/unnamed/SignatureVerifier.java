/*
 * readPublicKey builds an RSA public key from a stream holding DER or PEM text, and verify decodes
 * a base64 signature, caps its length and checks it over the data's UTF-8 bytes.
 */
package unnamed;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/** Checks base64 SHA256withRSA signatures of strings against a public key (X.509, DER or PEM). */
public final class SignatureVerifier {
    /**
     * Made once per verifier and reused by every verify call.
     */
    public final Signature signature;

    public SignatureVerifier() {
        try {
            signature = Signature.getInstance("SHA256withRSA");
        } catch (NoSuchAlgorithmException e) {
            // Rethrown unchecked so the constructor declares no checked exception.
            throw new IllegalStateException(e);
        }
    }

    public static PublicKey readPublicKey(InputStream in) throws IOException, GeneralSecurityException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Reads the whole stream in 4096-byte chunks; the stream is left open.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        byte[] key = out.toByteArray();
        String text = new String(key, StandardCharsets.US_ASCII);
        // PEM text starts with dashes: each armor line such as -----BEGIN PUBLIC KEY----- is
        // removed and the rest base64-decoded into DER bytes.
        if (text.startsWith("-----")) {
            key = Base64.decode(text.replaceAll("-----[^-]*-----", ""), Base64.DEFAULT);
        }
        // The DER bytes are read as an X.509 SubjectPublicKeyInfo.
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(key));
    }

    /** False for a null, undecodable or longer than maxLength bytes signature, or a mismatch. */
    public boolean verify(String data, String signatureText, int maxLength) {
        if (data == null || signatureText == null) {
            return false;
        }
        try {
            // Malformed base64 throws IllegalArgumentException, which the catch turns into false.
            byte[] sig = Base64.decode(signatureText, Base64.DEFAULT);
            // Caps the decoded size, so a 256-byte limit fits a 2048-bit RSA signature and longer
            // input fails before any crypto work.
            if (sig.length > maxLength) {
                return false;
            }
            signature.update(data.getBytes(StandardCharsets.UTF_8));
            return signature.verify(sig);
        } catch (IllegalArgumentException | GeneralSecurityException e) {
            return false;
        }
    }
}
