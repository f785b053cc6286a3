/*
 * Turns a configured sender id into projectId when built, and on request turns an RSA public key
 * stored in a private preferences file into a short identifier. The constructor prefers
 * gcmSenderId and falls back to parsing applicationId. getId reads the key under a lock on the
 * preferences, hashes the key's encoding with SHA-1 and returns the first eight bytes in URL-safe
 * Base64. It returns null when the key is missing or unusable.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

public class AppIdProvider {
    public static final String[] DEFAULT_SCOPE = {"*", "", "GCM", ""};

    public final SharedPreferences prefs;
    public final String projectId;

    public AppIdProvider(FirebaseApp firebaseApp) {
        prefs = firebaseApp.getApplicationContext().getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE);
        String sender = firebaseApp.getOptions().gcmSenderId;

        // applicationId is parsed only when no sender id is set. An id starting with 1: or 2: must
        // split into exactly four colon-separated parts and gives its second part, e.g.
        // 1:123:android:abc gives 123. A wrong part count or an empty second part leaves it null,
        // and any other id is used whole.
        if (sender == null) {
            String id = firebaseApp.getOptions().applicationId;
            if (id.startsWith("1:") || id.startsWith("2:")) {
                String[] values = id.split(":");

                if (values.length != 4) {
                    sender = null;
                } else {
                    String projectId = values[1];
                    if (projectId.isEmpty()) {
                        sender = null;
                    } else {
                        sender = projectId;
                    }
                }
            } else {
                sender = id;
            }

        }

        projectId = sender;
    }

    public final String getId() {
        // Locking on the preferences object makes concurrent getId calls run one at a time.
        synchronized (prefs) {
            String key = prefs.getString("", null);
            if (key == null) {
                return null;
            }

            PublicKey publicKey = null;
            try {
                // Flag 8 is Base64.URL_SAFE. Text that can't be decoded, or bytes that aren't a
                // valid RSA X.509 key, are caught and leave publicKey null.
                byte[] bytes = Base64.decode(key, 8);
                KeyFactory instance = KeyFactory.getInstance("RSA");
                publicKey = instance.generatePublic(new X509EncodedKeySpec(bytes));
            } catch (IllegalArgumentException | InvalidKeySpecException | NoSuchAlgorithmException e) {
                String message = "Invalid key stored " + e;
            }

            if (publicKey == null) {
                return null;
            }

            byte[] encoded = publicKey.getEncoded();
            try {
                byte[] digest = MessageDigest.getInstance("SHA1").digest(encoded);
                // Keeps the low four bits of the first byte and sets the high four to 0111, e.g.
                // 0xA5 becomes 0x75.
                digest[0] = (byte) ((((digest[0] & 15) + 112) & 255));
                // Only bytes 0 to 7 of the 20-byte digest are encoded. Flags 11 are URL_SAFE,
                // NO_WRAP and NO_PADDING, so the result is 11 characters with no padding or
                // newline.
                return Base64.encodeToString(digest, 0, 8, 11);
            } catch (NoSuchAlgorithmException e2) {
                // without SHA1 there is no id
            }
        }

        return null;
    }
}
