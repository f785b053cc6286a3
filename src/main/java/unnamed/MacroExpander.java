package unnamed;

import android.text.TextUtils;

import com.opera.ad.entity.Macros;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MacroExpander {

    /**
     * Matches a brace-wrapped name with no closing brace inside; group 1 is the bare name, e.g.
     * "{width}" gives "width".
     */
    public static final Pattern MACRO_PATTERN = Pattern.compile("\\{([^}]+)\\}");

    /**
     * Expands macros in text from macros object and evaluates the result with the engine.
     *
     * @param text String to expand.
     * @param macros Macros which will be inserted. Names are taken from fields.
     * @return Evaluated string, or the original text if expansion or evaluation fails.
     */
    public static String expand(String text, Macros macros) {
        // Empty or null text yields null, not the original text.
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        Matcher matcher = MACRO_PATTERN.matcher(text);
        String macrosExpanded = text;
        try {
            matcher.reset();
            while (matcher.find()) {
                // Each name must be a field declared directly on the Macros class; a missing field
                // or a null value throws and the whole call returns the original text.
                String value = macros.getClass()
                        .getDeclaredField(matcher.group(1))
                        .get(macros)
                        .toString();
                // Replaces every occurrence of the token at once, so a repeated macro is looked up
                // again but changes nothing more.
                macrosExpanded = macrosExpanded.replace(matcher.group(), value);
            }
            // Evaluation failure also falls back to the unexpanded input, not the expanded string.
            try {
                return ((Engine) Engine.createEngine()).evaluate(macrosExpanded);
            } catch (Throwable throwable) {
                return text;
            }
        } catch (Throwable throwable) {
            return text;
        }
    }
}
