/*
 * Whole-string, case-insensitive patterns for each truth value.
 */
package unnamed;

import java.util.regex.Pattern;

/** The string forms a boolean setting accepts. */
public final class RegexPatterns {
    /**
     * "YES" and "On" match, but "yes please" fails because of the anchors.
     */
    public static final Pattern TRUE_PATTERN =
            Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    public static final Pattern FALSE_PATTERN =
            Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE);
}
