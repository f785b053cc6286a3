package unnamed;

public class GlobMatcher {
    // One bit per byte value; a set bit marks a character that '^' does not match
    public static final int[] BIT_MASK_TABLE = new int[]{0, 67067936, -2013265922, 134217726, 0, 0, 0, 0};

    /**
     * Matches bs[s, se) against pattern[p, pe); the whole of bs must be consumed. '*' matches any
     * run, including an empty one, and '^' matches one unmarked byte or the end of bs.
     */
    public static boolean matchPattern(ByteString bs, int s, int se, ByteString pattern, int p, int pe) {
        while (p < pe) {
            int pByte = pattern.data[p];

            //char *
            if (pByte == 0x2A) {
                //Skip consecutive * characters
                while (p < pe && pattern.data[p] == 0x2A) {
                    p++;
                }

                if (p == pe) {
                    return true;
                }

                //Try every position where the rest of the pattern could start
                while (s <= se) {
                    // Recurse only where the next pattern byte could match. '^' may also match at
                    // se, so s goes up to se inclusive.
                    if (pattern.data[p] == '^' || (s < se && bs.data[s] == pattern.data[p])) {
                        if (matchPattern(bs, s, se, pattern, p, pe)) {
                            return true;
                        }
                    }

                    s++;
                }

                return false;
                //char ^
            } else if (pByte == 0x5E) {

                //If we are at the end of the url
                if (s >= se) {
                    //the rest of the pattern may only be ^ and * characters
                    while (p < pe && (pattern.data[p] == 0x5E || pattern.data[p] == 0x2A)) {
                        p++;
                    }

                    return (p == pe);
                }

                // Masking gives an index from 0 to 255: the high 3 bits pick the table word and
                // the low 5 bits pick the bit. For example, byte 65 is word 2, bit 1.
                int sByte = bs.data[s++] & 0xFF;

                //^ does not match letters, digits and the characters marked in the table
                if ((BIT_MASK_TABLE[sByte >> 5] & (1 << (sByte & 0x1F))) != 0) {
                    return false;
                }

            } else if (s >= se || pattern.data[p] != bs.data[s++]) {
                return false;
            }

            p++;

        }

        return s == se;
    }


}
