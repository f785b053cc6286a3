/*
 * Hooks the platform trust manager's checkServerTrusted so that a chain issued by one app-set
 * certificate is accepted before normal validation runs. The nested class resolves the platform
 * method once, at class load, and redirects it to checkServerTrustedNew (three-argument form) or,
 * if that is absent, checkServerTrustedOld (two-argument form). The stored Method is invoked as
 * the fallback whenever a chain is not accepted by the shortcut. Construction fails, and make
 * returns null, when the runtime is not Dalvik or no hook could be installed. setCertificate
 * stores the certificate in a static volatile field that every check reads.
 */
package unnamed;

import android.os.Build;

import com.opera.android.utilities.DalvikInterceptor;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.GeneralSecurityException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.X509TrustManager;
import javax.security.auth.x500.X500Principal;

public class TrustedCertificateChecker {
    /**
     * Null means no shortcut: isTrustedChain returns false and every chain goes to the platform
     * check.
     */
    public static volatile X509Certificate trustedCertificate;

    public static class ReflectiveTrustMethods {
        // Platform checkServerTrusted, redirected to this class's checkServerTrustedNew/Old.
        public static final Method checkServerTrustedMethod;

        static {
            Method method;
            try {
                Class<?> trustManagerClass = getTrustManagerClass();
                // The three-argument signature is tried first; the two-argument one is tried only
                // when the first gives null.
                method = findNewMethod(trustManagerClass);
                if (method == null) {
                    method = findOldMethod(trustManagerClass);
                }
            } catch (ClassNotFoundException | NoSuchMethodException | IllegalArgumentException unused) {
                // Any lookup failure leaves the method null, which makes the constructor throw.
                method = null;
            }
            checkServerTrustedMethod = method;
        }

        public static Method findNewMethod(Class<?> trustManagerClass) {
            try {
                // Looks up the replacement in this class and the target on the trust manager
                // class; if either method is missing, the result is null.
                Method declaredMethod = TrustedCertificateChecker.class.getDeclaredMethod("checkServerTrustedNew", X509Certificate[].class, String.class, String.class);
                return DalvikInterceptor.hookMethod(trustManagerClass.getDeclaredMethod("checkServerTrusted", X509Certificate[].class, String.class, String.class), declaredMethod);
            } catch (NoSuchMethodException unused) {
                return null;
            }
        }

        public static Method findOldMethod(Class<?> trustManagerClass) {
            try {
                Method declaredMethod = TrustedCertificateChecker.class.getDeclaredMethod("checkServerTrustedOld", X509Certificate[].class, String.class);
                return DalvikInterceptor.hookMethod(trustManagerClass.getDeclaredMethod("checkServerTrusted", X509Certificate[].class, String.class), declaredMethod);
            } catch (NoSuchMethodException unused) {
                return null;
            }
        }

        public static Class<?> getTrustManagerClass() throws ClassNotFoundException, NoSuchMethodException {
            // From KITKAT on, the Conscrypt class is used; older releases use the class of the
            // system trust manager, or the Harmony class by name if there is none.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                return Class.forName("com.android.org.conscrypt.TrustManagerImpl");
            }
            X509TrustManager systemTrustManager = CertificatePinner.INSTANCE.getSystemTrustManager();
            Class<?> cls = null;
            if (systemTrustManager != null) {
                cls = systemTrustManager.getClass();
            }
            return cls != null ? cls : Class.forName("org.apache.harmony.xnet.provider.jsse.TrustManagerImpl");
        }
    }

    @Exposed
    public TrustedCertificateChecker() throws RequestException {
        // Either failed check throws RequestException, which make turns into a null result.
        if (!SystemUtils.isDalvikRuntime()) {
            throw new RequestException();
        }
        if (ReflectiveTrustMethods.checkServerTrustedMethod == null) {
            throw new RequestException();
        }
    }

    @Exposed
    private boolean isTrustedChain(X509Certificate[] x509CertificateArr) throws CertificateException {
        // Read once into a local, so a concurrent setCertificate cannot change the certificate
        // partway through the loop.
        X509Certificate x509Certificate = trustedCertificate;
        if (x509Certificate != null) {
            // Each certificate in the chain, not just the leaf, must name the trusted certificate
            // as its issuer and carry its signature; one issuer mismatch returns false, which
            // sends the chain to the platform check.
            for (X509Certificate x509Certificate2 : x509CertificateArr) {
                X500Principal issuerX500Principal = x509Certificate2.getIssuerX500Principal();
                if (issuerX500Principal == null || !issuerX500Principal.equals(x509Certificate.getSubjectX500Principal())) {
                    return false;
                }
                try {
                    // A bad signature throws instead of returning false, so the platform check is
                    // not tried for that chain; other security errors are wrapped as
                    // CertificateException.
                    x509Certificate2.verify(x509Certificate.getPublicKey());
                } catch (CertificateException e) {
                    throw e;
                } catch (GeneralSecurityException e2) {
                    throw new CertificateException(e2);
                }
            }
            return true;
        }
        return false;
    }

    @Exposed
    public static TrustedCertificateChecker make() {
        try {
            return new TrustedCertificateChecker();
        } catch (RequestException unused) {
            return null;
        }
    }

    @Exposed
    public List<X509Certificate> checkServerTrustedNew(X509Certificate[] x509CertificateArr, String str, String str2) throws CertificateException {
        if (isTrustedChain(x509CertificateArr)) {
            return Arrays.asList(x509CertificateArr);
        }
        try {
            // Invoked on this object through the stored Method, which reaches the original
            // platform check.
            return (List) ReflectiveTrustMethods.checkServerTrustedMethod.invoke(this, x509CertificateArr, str, str2);
        } catch (IllegalAccessException unused) {
            throw new CertificateException("Unable to invoke checkServerTrusted");
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof CertificateException) {
                throw ((CertificateException) cause);
            }
            throw new CertificateException(cause);
        }
    }

    @Exposed
    public void checkServerTrustedOld(X509Certificate[] x509CertificateArr, String str) throws CertificateException {
        // Same flow as checkServerTrustedNew for the two-argument form, which has no return value.
        if (isTrustedChain(x509CertificateArr)) {
            return;
        }
        try {
            ReflectiveTrustMethods.checkServerTrustedMethod.invoke(this, x509CertificateArr, str);
        } catch (IllegalAccessException unused) {
            throw new CertificateException("Unable to invoke checkServerTrusted");
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof CertificateException) {
                throw ((CertificateException) cause);
            }
            throw new CertificateException(cause);
        }
    }

    @Exposed
    public void setCertificate(X509Certificate x509Certificate) {
        // Static, so it affects every instance and every hooked check; passing null turns the
        // shortcut off.
        trustedCertificate = x509Certificate;
    }
}
