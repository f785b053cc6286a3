package unnamed;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Turns domain patterns such as {@code "*.example.com"} into rules that match host names. A
 * {@code *} stands for any run of characters, so {@code "*.example.com"} matches the subdomains
 * of example.com but not example.com itself; matching ignores case.
 */
public class DomainParser {

    public DomainRule parse(String pattern) {
        return new DomainRule(pattern);
    }

    public static class DomainRule {
        public final String pattern;
        public final Pattern regex;

        public DomainRule(String pattern) {
            this.pattern = pattern;
            StringBuilder sb = new StringBuilder();
            String[] parts = pattern.toLowerCase(Locale.ROOT).split("\\*", -1);
            for (int i = 0; i < parts.length; i++) {
                if (i > 0) {
                    sb.append(".*");
                }
                sb.append(Pattern.quote(parts[i]));
            }
            this.regex = Pattern.compile(sb.toString());
        }

        public boolean matches(String host) {
            return host != null && regex.matcher(host.toLowerCase(Locale.ROOT)).matches();
        }
    }
}
