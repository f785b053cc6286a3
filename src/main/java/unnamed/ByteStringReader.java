/*
 * Walks the bytes of a string's default-charset encoding with a cursor; next and peek both return
 * 0 past the end, and only next advances.
 */
package unnamed;

/** Reads the bytes of a string one character at a time. */
public class ByteStringReader {
    public final byte[] bytes;

    public int position;

    public ByteStringReader(String content) {
        bytes = content.getBytes();
        position = 0;
    }

    public boolean hasMore() {
        return position < bytes.length;
    }

    public char next() {
        if (position >= bytes.length) {
            return 0;
        }
        return (char) bytes[position++];
    }

    public char peek() {
        if (position >= bytes.length) {
            return 0;
        }
        return (char) bytes[position];
    }
}
