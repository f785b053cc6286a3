package nativelib;

import com.opera.android.http.ObspDownload;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the library's OBSP requests (the compression server's own protocol): there is no
 * such server here, so no request can be made; ObspDownload then finishes the request as a
 * communication error, and the network client goes on as when that server can't be reached.
 */
public final class Obsp {
    @Implements(ObspDownload.class)
    public static class ShadowObspDownload {
        @Implementation
        protected static long nativeCreateRequest(int method, String url, ObspDownload listener) {
            return 0;
        }
    }
}
