package nativelib;

import android.os.Handler;
import android.os.Looper;

import com.opera.android.http.ObspDownload;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Stand-in for the library's OBSP requests (the compression server's protocol): the compression
 * server is not part of the stand-in and can't be reached, so a started request fails to connect,
 * as the library reports it on the main thread (ObspDownload.finished with status 0), and it has
 * no response to read.
 */
public final class Obsp {
    static long lastHandle;
    static final Map<Long, ObspDownload> requests = new HashMap<>();

    /** ObspDownload: a request to the compression server. */
    @Implements(ObspDownload.class)
    public static class ShadowObspDownload {
        @Implementation
        protected static long nativeCreateRequest(int method, String url, ObspDownload listener) {
            requests.put(++lastHandle, listener);
            return lastHandle;
        }

        /** Headers and body go to the server only, which is never reached. */
        @Implementation
        protected static void nativeSetHeader(long handle, String key, String value) {
        }

        @Implementation
        protected static void nativeSetUploadData(long handle, byte[] data) {
        }

        @Implementation
        protected static void nativeStart(final long handle) {
            new Handler(Looper.getMainLooper()).post(() -> {
                ObspDownload download = requests.get(handle);
                if (download != null) {
                    ReflectionHelpers.callInstanceMethod(download, "finished",
                            ClassParameter.from(int.class, 0));
                }
            });
        }

        @Implementation
        protected static void nativeAbort(long handle) {
            requests.remove(handle);
        }

        @Implementation
        protected static long nativeGetContentLength(long handle) {
            return -1;
        }

        @Implementation
        protected static String nativeGetHeader(long handle, String key) {
            return null;
        }

        @Implementation
        protected static String[] nativeGetHeaders(long handle) {
            return new String[0];
        }

        @Implementation
        protected static byte[] nativeGetContent(long handle) {
            return null;
        }
    }
}
