/*
 * Computes the SHA-1 digest of a package's signing certificate, and returns null when the package
 * has zero or several signatures or SHA1 cannot be obtained.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignatureUtils {
   public static byte[] getPackageSha1(Context context, String packageName) throws PackageManager.NameNotFoundException {
      // An unknown package name throws NameNotFoundException to the caller.
      PackageInfo info = SingletonHolder.getInstance(context).context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
      byte[] cert = null;
      if (info.signatures != null && info.signatures.length == 1) {
         MessageDigest digestSha1 = getMessageDigest("SHA1");
         if (digestSha1 != null) {
            cert = digestSha1.digest(info.signatures[0].toByteArray());
         }
      }
      return cert;
   }

   public static MessageDigest getMessageDigest(String type) {
      // getInstance is tried twice; if the algorithm is missing both times, null is returned
      // instead of an exception.
      for(int i = 0; i < 2; ++i) {
         try {
            MessageDigest digest = MessageDigest.getInstance(type);
            if (digest != null) {
               return digest;
            }
         } catch (NoSuchAlgorithmException ignored) {
         }
      }

      return null;
   }
}
