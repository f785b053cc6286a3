/*
 * Wraps a long read as an unsigned 64-bit value. Comparison flips the sign bit so that signed
 * order matches unsigned order. Equality and hashing use the raw bits, and toString prints the
 * unsigned decimal form.
 */
package unnamed;

import kotlin.text.CharsKt;

public final class UnsignedLong implements Comparable {
    public final long value;

    public UnsignedLong(long value) {
        this.value = value;
    }

    @Override
    public int compareTo(Object other) {
        // XOR with MIN_VALUE maps 0 to the smallest signed long and -1 (2^64-1) to the largest, so
        // 1 compared with -1 gives less.
        int compare = Long.compare(value ^ Long.MIN_VALUE, ((UnsignedLong) other).value ^ Long.MIN_VALUE);
        return compare;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof UnsignedLong && value == ((UnsignedLong) other).value;
    }

    @Override
    public int hashCode() {
        return Long.valueOf(value).hashCode();
    }

    @Override
    public String toString() {
        // Non-negative values print the same whether read as signed or unsigned.
        if (value >= 0L) {
            int radix = 10;
            CharsKt.checkRadix(radix);
            String text = Long.toString(value, radix);
            return text;
        } else {
            // unsigned division by 10 via the halved value
            long quotient = ((value >>> 1) / 10L) << 1;
            // Doubling the halved quotient can undershoot, leaving rem in 0..19. For -1: quotient
            // 1844674407370955160 and rem 15, corrected to 5 and ...161, giving
            // 18446744073709551615.
            long rem = value - quotient * (long) 10;
            if (rem >= 10L) {
                rem -= 10L;
                ++quotient;
            }

            int quotientRadix = 10;
            CharsKt.checkRadix(quotientRadix);
            String text = Long.toString(quotient, quotientRadix);
            StringBuilder stringBuilder = new StringBuilder(text);
            int remRadix = 10;
            CharsKt.checkRadix(remRadix);
            text = Long.toString(rem, remRadix);
            stringBuilder.append(text);
            return stringBuilder.toString();
        }
    }
}
