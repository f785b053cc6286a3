/*
 * Identifies a media session caller by package name, pid and uid. It picks SessionTokenImplApi28
 * on Android P and later and SessionTokenImpl otherwise. Equality and hashing both go to the
 * chosen impl, so equal tokens hash alike.
 */
package unnamed;

import android.media.session.MediaSessionManager;
import android.os.Build;

public final class SessionToken {

    public SessionTokenImpl impl;

    public SessionToken(String packageName, int pid, int uid) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            this.impl = new SessionTokenImplApi28(packageName, pid, uid);
        } else {
            this.impl = new SessionTokenImpl(packageName, pid, uid);
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SessionToken)) {
            return false;
        }
        // Two tokens are equal exactly when their impls are equal.
        return impl.equals(((SessionToken) other).impl);
    }

    @Override
    public int hashCode() {
        return impl.hashCode();
    }

    /**
     * Always uses the API 28 impl, because RemoteUserInfo exists only from Android P.
     */
    public SessionToken(MediaSessionManager.RemoteUserInfo remoteUserInfo) {
        this.impl = new SessionTokenImplApi28(remoteUserInfo);
    }
}
