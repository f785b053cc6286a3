/*
 * Guesses whether a byte array is UTF-8, Shift_JIS or ISO-8859-1 text and returns "UTF8", "SJIS",
 * "ISO8859_1" or the platform default name, unless a hint names the charset. One pass runs three
 * validators side by side. Each can rule its encoding out while it counts evidence. After the
 * pass, an unfinished multibyte sequence rules out UTF-8 or Shift_JIS, and a fixed priority picks
 * the answer.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.Map;

public final class CharsetDetector {

    /**
     * Captured at class load; it is returned only when every candidate has been ruled out.
     */
    public static final String DEFAULT = Charset.defaultCharset().name();

    // True if the platform default charset is a Japanese one.
    public static final boolean INTERNAL_SHIFTJIS_ALSO_WORKS
            = "Shift_JIS".equalsIgnoreCase(DEFAULT) || "EUC-JP".equalsIgnoreCase(DEFAULT);

    /**
     * bytesIn must be non-null. A CHARACTER_SET hint is returned through toString() without any
     * check, so a hint key mapped to null throws NullPointerException.
     */
    public static String detectCharset(byte[] bytesIn, Map<EncodeHint, ?> hints) {

        // First, check the hint.
        Object encoding;
        if (hints != null && hints.containsKey(EncodeHint.CHARACTER_SET)) {
            encoding = hints.get(EncodeHint.CHARACTER_SET);
            return encoding.toString();
        }

        int length = bytesIn.length;
        boolean canBeISO88591 = true;
        boolean canBeShiftJIS = true;
        boolean canBeUTF8 = true;

        int utf8BytesLeft = 0;
        int maybeDoubleBytesCount = 0;
        int maybeSingleByteKatakanaCount = 0;
        // current and longest run of single-byte katakana
        int maybeDoubleBytesWithoutMarker = 0;
        int lastDoubleBytesIndex = 0;
        // current and longest run of double-byte characters
        int currentDoubleBytesWordLength = 0;
        int maxDoubleBytesWordLength = 0;
        // high ISO-8859-1 bytes that are neither letters nor common symbols
        int isoHighOtherCount = 0;

        // UTF-8 STAT
        int length2DetectedValue = 0;
        int length3DetectedValue = 0;
        int length4DetectedValue = 0;

        // These are the signed forms of the UTF-8 byte-order mark EF BB BF. The length test needs
        // at least four bytes, so an array holding only the mark does not count.
        boolean hasUtf8Bom = bytesIn.length > 3 && (bytesIn[0] == -17 && bytesIn[1] == -69 && bytesIn[2] == -65);

        for (int i = 0; i < length && (canBeISO88591 || canBeShiftJIS || canBeUTF8); i++) {
            int value = bytesIn[i] & 255;

            // UTF-8 stuff
            if (!canBeUTF8) {
                // all good
            } else if (utf8BytesLeft > 0) {
                if ((value & 128) != 0) {
                    utf8BytesLeft--;
                } else {
                    canBeUTF8 = false;
                }
            } else if ((value & 128) != 0) {
                // The lead byte's leading one bits give the bytes still owed: 110xxxxx owes one,
                // 1110xxxx two and 11110xxx three, while 11111xxx is rejected. For example, 0xE3
                // owes two and counts as a three-byte sequence.
                if ((value & 64) != 0) {
                    utf8BytesLeft += 1;
                    if ((value & 32) == 0) {
                        length2DetectedValue++;
                    } else {
                        utf8BytesLeft += 1;
                        if ((value & 16) == 0) {
                            length3DetectedValue++;
                        } else {
                            utf8BytesLeft += 1;
                            if ((value & 8) == 0) {
                                length4DetectedValue++;
                            } else {
                                canBeUTF8 = false;
                            }
                        }
                    }
                } else {
                    // A continuation-shaped byte that has no lead byte before it.
                    canBeUTF8 = false;
                }
            }

            // ISO-8859-1 stuff
            if (canBeISO88591) {
                // Values 128..159 are C1 control codes, which rule out ISO-8859-1.
                if (value > 127 && value < 160) {
                    canBeISO88591 = false;
                } else if (value > 159 && (value < 192 || value == 215 || value == 247)) {
                    isoHighOtherCount++;
                }
            }

            // Shift_JIS stuff
            if (!canBeShiftJIS) {
                // all good
            } else if (maybeDoubleBytesCount > 0) {
                // Should be the trailing byte here
                if (value < 64 || value == 127 || value > 252) {
                    // A trail byte must be in 64..252 and must not be 127.
                    canBeShiftJIS = false;
                } else {
                    maybeDoubleBytesCount--;
                }
            } else if (value != 128 && value != 160 && value <= 239) {
                // Lead bytes 128 and 160, and any above 239, fail the outer test. Bytes 161..223
                // are single-byte katakana, which break any double-byte run.
                if (value > 160 && value < 224) {
                    maybeSingleByteKatakanaCount++;
                    maybeDoubleBytesWithoutMarker++;
                    if (maybeDoubleBytesWithoutMarker > lastDoubleBytesIndex) {
                        lastDoubleBytesIndex = maybeDoubleBytesWithoutMarker;
                    }
                    currentDoubleBytesWordLength = 0;
                } else if (value > 127) {
                    // Bytes 129..159 and 224..239 open a double-byte character, so one trail byte
                    // is owed.
                    maybeDoubleBytesCount++;
                    maybeDoubleBytesWithoutMarker = 0;
                    currentDoubleBytesWordLength++;
                    if (currentDoubleBytesWordLength > maxDoubleBytesWordLength) {
                        maxDoubleBytesWordLength = currentDoubleBytesWordLength;
                    }
                } else {
                    currentDoubleBytesWordLength = 0;
                    maybeDoubleBytesWithoutMarker = 0;
                }
            } else {
                canBeShiftJIS = false;
            }
        }

        // Last utf8 check...
        if (canBeUTF8 && utf8BytesLeft > 0) {
            // The data ended inside a multibyte sequence.
            canBeUTF8 = false;
        }

        // Last SJIS check...
        if (canBeShiftJIS && maybeDoubleBytesCount > 0) {
            canBeShiftJIS = false;
        }

        // UTF-8 needs positive evidence, either the mark or at least one multibyte sequence, so
        // pure ASCII falls through.
        if (canBeUTF8 && (hasUtf8Bom || (length2DetectedValue + length3DetectedValue + length4DetectedValue) > 0)) {
            return "UTF8";
        } else if (canBeShiftJIS
                && (INTERNAL_SHIFTJIS_ALSO_WORKS
                || lastDoubleBytesIndex >= 3
                || maxDoubleBytesWordLength >= 3)) {
            // Reached with a Japanese platform default, a katakana run of three or more, or three
            // consecutive double-byte characters.
            return "SJIS";
        }

        if (canBeISO88591 && canBeShiftJIS) {
            // Exactly two katakana bytes in one run of two give SJIS. Otherwise SJIS needs at
            // least a tenth of the bytes counted in isoHighOtherCount. Of 20 bytes, two such bytes
            // give 20 >= 20 and SJIS, while one gives ISO8859_1. An empty array gives 0 >= 0 and
            // SJIS.
            return lastDoubleBytesIndex != 2 || maybeSingleByteKatakanaCount != 2
                    ? (10 * isoHighOtherCount >= length ? "SJIS" : "ISO8859_1")
                    : "SJIS";
        } else if (canBeISO88591) {
            return "ISO8859_1";
        } else if (canBeShiftJIS) {
            return "SJIS";
        } else if (canBeUTF8) {
            return "UTF8";
        } else {
            return DEFAULT;
        }
    }

}
