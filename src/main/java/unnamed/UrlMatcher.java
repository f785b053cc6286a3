package unnamed;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Compiles the URL and host patterns of pushed rules. A pattern is plain text in which '*'
 * stands for any run of characters; it must match the whole text, without regard to case.
 * Patterns compiled from the same text are shared.
 */
public class UrlMatcher {
    public final Map<String, Pattern> cache = new HashMap<>();

    public static final class Pattern {
        public final String source;
        public final String[] parts;

        public Pattern(String source) {
            this.source = source;
            this.parts = source.toLowerCase(Locale.US).split("\\*", -1);
        }

        public boolean matches(String text) {
            if (text == null) {
                return false;
            }
            String lowerText = text.toLowerCase(Locale.US);
            if (parts.length == 1) {
                return lowerText.equals(parts[0]);
            }
            // The first part must start the text and the last must end it; the parts between
            // are found in order, each after the one before.
            String first = parts[0];
            String last = parts[parts.length - 1];
            if (!lowerText.startsWith(first) || lowerText.length() - last.length() < first.length() || !lowerText.endsWith(last)) {
                return false;
            }
            int from = first.length();
            int end = lowerText.length() - last.length();
            for (int i = 1; i < parts.length - 1; i++) {
                int at = lowerText.indexOf(parts[i], from);
                if (at < 0 || at + parts[i].length() > end) {
                    return false;
                }
                from = at + parts[i].length();
            }
            return true;
        }

        @Override
        public String toString() {
            return source;
        }
    }

    public synchronized Pattern compile(String pattern) {
        Pattern compiled = cache.get(pattern);
        if (compiled == null) {
            compiled = new Pattern(pattern);
            cache.put(pattern, compiled);
        }
        return compiled;
    }
}
