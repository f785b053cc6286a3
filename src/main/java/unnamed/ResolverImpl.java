/*
 * A lazily created single instance resolves strings by ignoring the Kotlin property and passing
 * the text to its EntityStore, which copies the text character by character and swaps each
 * decimal, hexadecimal or named character reference for the code point it stands for; anything it
 * cannot decode stays as written.
 */
package unnamed;

import kotlin.reflect.KProperty;

/** Gives back the text of ad strings that the ad loader stored HTML-escaped (HtmlEscaper). */
public class ResolverImpl implements Resolver<String, String> {
    public static ResolverImpl instance;

    public final EntityStore stringsStore = new EntityStore();

    public static synchronized Resolver<String, String> getInstance() {
        if (instance == null) {
            instance = new ResolverImpl();
        }
        return instance;
    }

    @Override
    public String resolve(String text, KProperty<?> property) {
        return stringsStore.resolve(text);
    }

    /** Turns the character references that HtmlEscaper writes back into characters. */
    public static class EntityStore {
        public String resolve(String text) {
            // Null, or text with no ampersand, is returned as the same object without building a
            // new string.
            if (text == null || text.indexOf('&') < 0) {
                return text;
            }
            StringBuilder out = new StringBuilder(text.length());
            int i = 0;
            while (i < text.length()) {
                char c = text.charAt(i);
                int end = c == '&' ? text.indexOf(';', i) : -1;
                // A reference needs at least one character before a later semicolon, so "&;" or a
                // lone "&" is copied literally; "&#65;" gives end 4, ref "#65", appends 'A' and
                // resumes at 5.
                Integer codePoint = end > i + 1 ? codePointOf(text.substring(i + 1, end)) : null;
                if (codePoint == null) {
                    out.append(c);
                    i++;
                } else {
                    out.appendCodePoint(codePoint);
                    i = end + 1;
                }
            }
            return out.toString();
        }

        private static Integer codePointOf(String ref) {
            try {
                if (ref.startsWith("#x") || ref.startsWith("#X")) {
                    // "#x41" parses "41" in base 16 to 65; a bad or empty number returns null,
                    // leaving the reference literal.
                    return Integer.parseInt(ref.substring(2), 16);
                }
                if (ref.startsWith("#")) {
                    return Integer.parseInt(ref.substring(1));
                }
            } catch (NumberFormatException e) {
                return null;
            }
            // A name missing from the table also yields null.
            return NamedEntities.byName.get(ref);
        }
    }
}
