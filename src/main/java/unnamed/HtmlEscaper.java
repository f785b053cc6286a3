/*
 * Escapes text one code point at a time. A code point is copied when it is in SAFE_CHARS or when
 * the table has no string for it; otherwise it is written as a named entity or as &#x plus hex
 * digits. EntityTable does the reverse for a single entity and resets its token when the text is
 * not one.
 */
package unnamed;

/**
 * Escapes text for HTML: letters, digits and SAFE_CHARS stay as they are, other characters
 * become named or hex entities (controls become U+FFFD); table also decodes such entities.
 */
public class HtmlEscaper {
    public static final char[] SAFE_CHARS = {',', '.', '-', '_', ' '};

    private static final HtmlEscaper instance = new HtmlEscaper();

    public final EscapeTable<Integer> table = new EntityTable();

    public static HtmlEscaper getInstance() {
        return instance;
    }

    public String escape(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            i += Character.charCount(codePoint);
            boolean safe = false;
            for (char c : SAFE_CHARS) {
                safe |= c == codePoint;
            }
            // Below 255 the table's string decides. From 255 up, Integer.toHexString always gives
            // digits: 0x1F600 becomes "1f600" and, with no named entity, "&#x1f600;".
            String hex = codePoint < 255 ? table.escapes[codePoint] : Integer.toHexString(codePoint);
            if (safe || hex == null) {
                builder.appendCodePoint(codePoint);
                continue;
            }
            // Control characters that reach this step, other than tab, LF and CR, are written as
            // U+FFFD. The same holds for codes 127 to 159.
            if (codePoint <= 31 && codePoint != 9 && codePoint != 10 && codePoint != 13
                    || codePoint >= 127 && codePoint <= 159) {
                codePoint = 65533;
                hex = "fffd";
            }
            String name = NamedEntities.byCodePoint.get(codePoint);
            builder.append(name != null ? "&" + name + ";" : "&#x" + hex + ";");
        }
        return builder.toString();
    }

    /** Reads one "&name;", "&#NN;" or "&#xHH;" entity; anything else is left to be copied. */
    public static class EntityTable extends PercentDecoder {
        @Override
        public Integer convert(Token<Integer> token) {
            token.mark();
            Integer first = token.next();
            if (first == null || first != '&') {
                token.reset();
                return null;
            }
            StringBuilder name = new StringBuilder();
            Integer c;
            // Reads at most ten name characters. An eleventh character that is not ';' leaves c
            // unequal to ';', so the entity is rejected.
            while ((c = token.next()) != null && c != ';' && name.length() < 10) {
                name.appendCodePoint(c);
            }
            Integer value = null;
            // At least two characters are needed, so "&#;" fails. "&#x;" reaches parseInt with an
            // empty string and is caught as a NumberFormatException. "&#x41;" and "&#65;" both
            // give 65.
            if (c != null && c == ';' && name.length() > 1) {
                String n = name.toString();
                try {
                    if (n.charAt(0) == '#') {
                        boolean hex = n.charAt(1) == 'x' || n.charAt(1) == 'X';
                        value = Integer.parseInt(n.substring(hex ? 2 : 1), hex ? 16 : 10);
                    } else {
                        value = NamedEntities.byName.get(n);
                    }
                } catch (NumberFormatException e) {
                    value = null;
                }
            }
            if (value == null) {
                token.reset();
            }
            return value;
        }
    }
}
