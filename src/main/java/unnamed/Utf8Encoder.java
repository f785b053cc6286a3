/*
 * Writes a char sequence as UTF-8 into a byte buffer, starting at its current position. Every
 * write uses an absolute index, and the buffer's position moves past the written bytes only once
 * the whole text has been written. On an unpaired surrogate or an overflow the position stays
 * where it was, though some bytes may already be written. Overflow surfaces as
 * ArrayIndexOutOfBoundsException.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public abstract class Utf8Encoder {
    public abstract int encodeToArray(CharSequence charSequence, byte[] bArr, int i, int i2);

    public abstract int encodeRangeToArray(int i, byte[] bArr, int i2, int i3);

    public abstract void encodeToBuffer(CharSequence charSequence, ByteBuffer byteBuffer);

    public static void encodeUtf8(CharSequence charSequence, ByteBuffer byteBuffer) {
        int length = charSequence.length();
        int position = byteBuffer.position();
        int i = 0;
        try {
            char charAt;
            // Fast path for leading ASCII characters.
            while (i < length && (charAt = charSequence.charAt(i)) < 0x80) {
                byteBuffer.put(position + i, (byte) charAt);
                i++;
            }
            // All-ASCII text ends here with one byte per char.
            if (i == length) {
                ((Buffer) byteBuffer).position(position + i);
                return;
            }
            // position now tracks the next free byte, while i keeps indexing chars.
            position += i;
            while (i < length) {
                charAt = charSequence.charAt(i);
                if (charAt < 0x80) {
                    byteBuffer.put(position, (byte) charAt);
                } else if (charAt < 0x800) {
                    // Two bytes: 'é' (U+00E9) becomes 0xC3 0xA9.
                    byteBuffer.put(position++, (byte) ((charAt >>> 6) | 0xc0));
                    byteBuffer.put(position, (byte) ((charAt & 0x3f) | 0x80));
                } else if (charAt < '\ud800' || '\udfff' < charAt) {
                    // Three bytes for the rest of the basic plane: '€' (U+20AC) becomes 0xE2 0x82
                    // 0xAC.
                    byteBuffer.put(position++, (byte) ((charAt >>> 12) | 0xe0));
                    byteBuffer.put(position++, (byte) (((charAt >>> 6) & 0x3f) | 0x80));
                    byteBuffer.put(position, (byte) ((charAt & 0x3f) | 0x80));
                } else {
                    char lowSurrogate;
                    // A high surrogate must be followed by a low one; ++i consumes the low char,
                    // so the loop's i++ steps past both.
                    if (i + 1 == length || !Character.isSurrogatePair(charAt, lowSurrogate = charSequence.charAt(++i))) {
                        throw new UnpairedSurrogateException(i, length);
                    }
                    int codePoint = Character.toCodePoint(charAt, lowSurrogate);
                    // Four bytes: U+1F600 becomes 0xF0 0x9F 0x98 0x80.
                    byteBuffer.put(position++, (byte) ((codePoint >>> 18) | 0xf0));
                    byteBuffer.put(position++, (byte) (((codePoint >>> 12) & 0x3f) | 0x80));
                    byteBuffer.put(position++, (byte) (((codePoint >>> 6) & 0x3f) | 0x80));
                    byteBuffer.put(position, (byte) ((codePoint & 0x3f) | 0x80));
                }
                i++;
                position++;
            }
            ((Buffer) byteBuffer).position(position);
        } catch (IndexOutOfBoundsException e) {
            // Still the starting position, since only absolute puts ran before the failure.
            int position2 = byteBuffer.position();
            int failedIndex = Math.max(i, position - byteBuffer.position() + 1) + position2;
            throw new ArrayIndexOutOfBoundsException(new StringBuilder(37).append("Failed writing ").append(charSequence.charAt(i)).append(" at index ").append(failedIndex).toString());
        }
    }
}
