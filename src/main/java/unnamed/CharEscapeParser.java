/*
 * Decodes one backslash escape from the token into a single Character. When the input does not
 * start with a backslash, runs out early or has bad hex digits, it returns null after resetting
 * the token to its mark. It handles named escapes, hex escapes and escapes of up to three octal
 * digits.
 */
package unnamed;

public class CharEscapeParser extends TokenParser {
    @Override
    public Character convert(Token token) {
        // Marks the position before the backslash so that every failure path can rewind the whole
        // sequence with reset().
        token.mark();
        StringCharReader reader = (StringCharReader) token;
        Character backslash = reader.readChar();
        if (backslash == null || '\\' != backslash.charValue()) {
            token.reset();
            return null;
        }
        Character escape = reader.readChar();
        if (escape == null) {
            token.reset();
            return null;
        }
        // number of hex digits to read, 0 for an octal escape
        char c;
        switch (escape.charValue()) {
            case '\"':
                return '\"';
            case '\'':
                return '\'';
            case '\\':
                return '\\';
            case 'b':
                return '\b';
            case 'f':
                return '\f';
            case 'n':
                return '\n';
            case 'r':
                return '\r';
            case 't':
                return '\t';
            case 'v':
                // 'v' maps to the vertical tab, char 11, for which Java has no escape literal.
                return (char) 11;
            default:
                // x takes two hex digits and u takes four, in either case; for example, x41 reads
                // "41", which parses in base 16 as 65, giving 'A'.
                if (Character.toLowerCase(escape.charValue()) == 'x') {
                    c = 2;
                    break;
                } else if (Character.toLowerCase(escape.charValue()) == 'u') {
                    c = 4;
                    break;
                } else if (!StringCharReader.isOctalDigit(escape)) {
                    // Any other character that is not an octal digit escapes to itself, so a
                    // backslash followed by q yields q.
                    return escape;
                } else {
                    // An octal digit starts an octal escape, and that digit is the first of up to
                    // three.
                    c = 0;
                    break;
                }
        }
        if (c == 2 || c == 4) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < c; i++) {
                // Hex digits come through next(), and a shortfall, such as x4 at the end of the
                // input, rewinds and fails.
                Character character = (Character) token.next();
                if (character == null) {
                    token.reset();
                    return null;
                }
                sb.append(character);
            }
            // Digits that are not hex make parseInt throw, which rewinds and returns null rather
            // than falling back to the escape character.
            try {
                int parseInt = Integer.parseInt(sb.toString(), 16);
                return Character.isValidCodePoint(parseInt) ? Character.valueOf((char) parseInt) : escape;
            } catch (NumberFormatException unused) {
                token.reset();
                return null;
            }
        } else {
            // Up to two more octal digits follow the first; the first character read that is not
            // octal is stored in pending rather than dropped, so 7z yields char 7 and leaves z
            // pending.
            StringBuilder sb2 = new StringBuilder();
            sb2.append(escape);
            Character digit2 = reader.readChar();
            if (StringCharReader.isOctalDigit(digit2)) {
                sb2.append(digit2);
                Character digit3 = reader.readChar();
                if (StringCharReader.isOctalDigit(digit3)) {
                    sb2.append(digit3);
                } else {
                    token.pending = digit3;
                }
            } else {
                token.pending = digit2;
            }
            try {
                // Three octal digits reach at most 777, which is 511, well within the code point
                // range; for example, 101 parses to 65, giving 'A'.
                int parseInt2 = Integer.parseInt(sb2.toString(), 8);
                return Character.isValidCodePoint(parseInt2) ? Character.valueOf((char) parseInt2) : escape;
            } catch (NumberFormatException unused2) {
                token.reset();
                return null;
            }
        }
    }
}
