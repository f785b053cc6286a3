package nativelib;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the library's Pickle, the flat record in which WebViewStateSaver writes a tab's
 * history for the web view's restoreState: the data is a header holding the payload's size, then
 * the payload, each value little-endian and padded with zeros to 4 bytes; an int64 takes 8 bytes,
 * a bool is an int, a string its byte count then its UTF-8 bytes, a 16-bit string its char count
 * then its UTF-16 chars. Only writing is served: the readers (the iterators) have no caller.
 */
public final class Pickle {
    static final AtomicLong lastToken = new AtomicLong();
    static final Map<Long, ByteArrayOutputStream> payloads = new ConcurrentHashMap<>();

    static void write(long token, byte[] bytes, int length) {
        ByteArrayOutputStream payload = payloads.get(token);
        payload.write(bytes, 0, length);
        for (int i = length; i % 4 != 0; i++) {
            payload.write(0);
        }
    }

    @Implements(com.opera.android.browser.webview.state.Pickle.class)
    public static class ShadowPickle {
        @Implementation
        protected static long nativeInit() {
            long token = lastToken.incrementAndGet();
            payloads.put(token, new ByteArrayOutputStream());
            return token;
        }

        @Implementation
        protected static void nativeWriteInt(long nativeToken, int i) {
            write(nativeToken, ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(i).array(), 4);
        }

        @Implementation
        protected static void nativeWriteUInt32(long nativeToken, int u) {
            nativeWriteInt(nativeToken, u);
        }

        @Implementation
        protected static void nativeWriteBool(long nativeToken, boolean b) {
            nativeWriteInt(nativeToken, b ? 1 : 0);
        }

        @Implementation
        protected static void nativeWriteInt64(long nativeToken, long l) {
            write(nativeToken, ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(l).array(), 8);
        }

        @Implementation
        protected static void nativeWriteBytes(long nativeToken, byte[] data, int number) {
            write(nativeToken, data, number);
        }

        @Implementation
        protected static void nativeWriteString(long nativeToken, String s) {
            byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
            nativeWriteInt(nativeToken, bytes.length);
            write(nativeToken, bytes, bytes.length);
        }

        @Implementation
        protected static void nativeWriteString16(long nativeToken, String s) {
            byte[] chars = s.getBytes(StandardCharsets.UTF_16LE);
            nativeWriteInt(nativeToken, s.length());
            write(nativeToken, chars, chars.length);
        }

        @Implementation
        protected static byte[] nativeGetData(long nativeToken) {
            byte[] payload = payloads.get(nativeToken).toByteArray();
            return ByteBuffer.allocate(4 + payload.length).order(ByteOrder.LITTLE_ENDIAN)
                    .putInt(payload.length).put(payload).array();
        }

        @Implementation
        protected static void nativeDestroy(long nativeToken) {
            payloads.remove(nativeToken);
        }
    }
}
