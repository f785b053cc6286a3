package unnamed;

import java.util.List;

/** What ArtifactFilter lets through: rules to include, to exclude, and to exclude by name. */
public class FilterConfig {
    /** Applies to the artifacts whose hash the matcher accepts; its domain rules are then matched. */
    public static class Rule {
        public final DomainParser.DomainRule matcher;
        public final List<DomainParser.DomainRule> domainRules;

        public Rule(DomainParser.DomainRule matcher, List<DomainParser.DomainRule> domainRules) {
            this.matcher = matcher;
            this.domainRules = domainRules;
        }
    }

    public final boolean enabled;
    public final Boolean includeZeroSize;
    public final List<Rule> includeRules;
    public final List<Rule> excludeRules;
    public final List<Rule> nameExcludeRules;

    public FilterConfig(boolean enabled, Boolean includeZeroSize, List<Rule> includeRules,
                        List<Rule> excludeRules, List<Rule> nameExcludeRules) {
        this.enabled = enabled;
        this.includeZeroSize = includeZeroSize;
        this.includeRules = includeRules;
        this.excludeRules = excludeRules;
        this.nameExcludeRules = nameExcludeRules;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
