/*
 * Equality and hashing helpers for arrays that tolerate nulls, plus a helper that clones a
 * message's extension fields. A null array counts as empty. The object and byte-array variants
 * skip null elements, so arrays that differ only in nulls compare equal and also hash the same.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.Arrays;

public final class ArrayUtils {

    static {
        // Looks up both charsets when the class loads and discards the results; Charset.forName
        // throws if either charset is unsupported.
        Charset.forName("UTF-8");
        Charset.forName("ISO-8859-1");
    }

    public static final Object EMPTY_LOCK = new Object();

    public static boolean intArraysEqual(int[] a, int[] b) {
		// A null or empty a equals only a null or empty b; otherwise Arrays.equals decides, and it
		// returns false when b is null.
		if (a == null || a.length == 0) return b == null || b.length == 0;
		return Arrays.equals(a, b);
	}

    public static boolean longArraysEqual(long[] a, long[] b) {
		if (a == null || a.length == 0) return b == null || b.length == 0;
		return Arrays.equals(a, b);
	}

    /**
     * Compares two arrays, ignoring null elements.
     */
    public static boolean objectArraysEqual(Object[] a, Object[] b) {
		// Two cursors advance independently and skip nulls, so {x, null, y} equals {x, y}; a null
		// array acts as length 0.
		int len1 = (a == null) ? 0 : a.length;
		int len2 = (b == null) ? 0 : b.length;
		int i = 0;
		int j = 0;
		while (true) {
			while (i < len1 && a[i] == null) i++;
			while (j < len2 && b[j] == null) j++;

			boolean inOfRange1 = i < len1;
			boolean inOfRange2 = j < len2;
			if (!inOfRange1 && !inOfRange2) return true;
			// One side still has an element while the other is used up, so the counts of non-null
			// elements differ.
			if (inOfRange1 != inOfRange2) return false;
			// Both cursors advance past the pair just compared; a[i] is non-null here because
			// nulls were skipped above.
			if (!a[i++].equals(b[j++])) return false;
		}
    }

	public static int objectArrayHashCode(Object[] a) {
		int result = 0;
		int n = (a == null) ? 0 : a.length;
		for (int i = 0; i < n; i++) {
			Object val = a[i];
			// Null elements leave result unchanged, which matches the null-skipping equality: {x,
			// null} and {x} both hash to x.hashCode().
			if (val != null) result = 31 * result + val.hashCode();
		}
		return result;
	}

	public static int byteArraysHashCode(byte[][] bytes) {
		int result = 0;
		int n = (bytes == null) ? 0 : bytes.length;
		for (int i = 0; i < n; i++) {
			byte[] value = bytes[i];
			if (value != null) result = 31 * result + Arrays.hashCode(value);
		}
		return result;
	}

	public static void copyExtension(MessageType source, MessageType target) throws CloneNotSupportedException {
		ExtensionFields extensions = source.extensionFields;
		// Clones only when the source has extensions; otherwise target keeps whatever extension
		// fields it already had.
		if (extensions != null) target.extensionFields = (ExtensionFields) extensions.clone();
	}

    /**
     * Compares two arrays of byte arrays, ignoring null elements.
     */
	public static boolean byteArraysEqual(byte[][] a, byte[][] b) {
		int len1 = (a == null) ? 0 : a.length;
		int len2 = (b == null) ? 0 : b.length;
		int i = 0;
		int j = 0;
		while (true) {
			while (i < len1 && a[i] == null) i++;
			while (j < len2 && b[j] == null) j++;

			boolean inOfRange1 = i < len1;
			boolean inOfRange2 = j < len2;
			if (!inOfRange1 && !inOfRange2) return true;
			if (inOfRange1 != inOfRange2) return false;
			// Inner arrays compare by content, so separate byte[] instances holding equal bytes
			// match.
			if (!Arrays.equals(a[i++], b[j++])) return false;
		}
	}


}
