package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text helpers.
 */
public final class ClipboardUtils {
    private ClipboardUtils() {
    }

    /** The given group of the pattern's first match in text, or the fallback when nothing matches. */
    public static String extractRegexGroup(String text, String regex, int group, String fallback) {
        Matcher matcher = Pattern.compile(regex).matcher(text);
        return matcher.find() ? matcher.group(group) : fallback;
    }
}
