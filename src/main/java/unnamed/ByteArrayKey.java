/*
 * Wraps a byte array as a key with value equality: two keys are equal when their arrays have the
 * same length and the same bytes. The hash is computed once and then cached. The of factory builds
 * a key from a string's UTF-8 bytes.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

public final class ByteArrayKey {
    /**
     * Zero means the hash is not computed yet. The field is volatile so that other threads see a
     * computed hash; a race between threads only recomputes the same value.
     */
    public volatile int hashCache = 0;
    public final byte[] bytes;

    public ByteArrayKey(byte[] bytes) {
        // The array is stored as given. Changing its bytes later changes equality and leaves the
        // cached hash stale.
        this.bytes = bytes;
    }

    public static ByteArrayKey of(String text) {
        try {
            return new ByteArrayKey(text.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException cause) {
            throw new RuntimeException("UTF-8 not supported.", cause);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ByteArrayKey)) {
            return false;
        }
        ByteArrayKey byteArrayKey = (ByteArrayKey) obj;
        byte[] bytes = this.bytes;
        int length = bytes.length;
        byte[] otherBytes = byteArrayKey.bytes;
        if (length != otherBytes.length) {
            return false;
        }
        for (int i = 0; i < length; i++) {
            if (bytes[i] != otherBytes[i]) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int i = this.hashCache;
        if (i != 0) {
            return i;
        }
        byte[] bytes = this.bytes;
        i = bytes.length;
        for (int index = 0; index < bytes.length; index++) {
            // The hash starts from the array length. For example, bytes {1, 2} give 2*31+1 = 63,
            // then 63*31+2 = 1955; overflow simply wraps around.
            i = (i * 31) + bytes[index];
        }
        // zero marks "not computed yet"
        if (i == 0) {
            // A computed hash of 0 is returned as 1, so it can still be cached.
            i = 1;
        }
        this.hashCache = i;
        return i;
    }
}
