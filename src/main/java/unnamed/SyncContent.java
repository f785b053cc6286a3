package unnamed;

import java.util.List;

/**
 * The cookie sync settings the server sent: whether sync is on, the arptl flag, the lists of
 * cookie rules (allowed, to remove, to filter out), and the domain patterns. Before the server has
 * answered, every part is null.
 */
public class SyncContent {
    public final Boolean enabled;
    public final Boolean arptl;
    public final List<SyncEntry> allowList;
    public final List<SyncEntry> removeList;
    public final List<SyncEntry> filterList;
    public final List<DomainParser.DomainRule> patterns;

    /**
     * A cookie rule: the domain it is for, and the patterns of the cookies it covers.
     */
    public static class SyncEntry {
        public final DomainParser.DomainRule rule;
        public final List<DomainParser.DomainRule> patterns;

        public SyncEntry(DomainParser.DomainRule rule, List<DomainParser.DomainRule> patterns) {
            this.rule = rule;
            this.patterns = patterns;
        }
    }

    public SyncContent(Boolean enabled, Boolean arptl, List<SyncEntry> allowList, List<SyncEntry> removeList,
            List<SyncEntry> filterList, List<DomainParser.DomainRule> patterns) {
        this.enabled = enabled;
        this.arptl = arptl;
        this.allowList = allowList;
        this.removeList = removeList;
        this.filterList = filterList;
        this.patterns = patterns;
    }

    /**
     * Whether the server's settings have arrived.
     */
    public boolean isReady() {
        return enabled != null;
    }
}
