/*
 * Accepts an item unless one of the enabled rules equals the item's rule or is covered by it. Null
 * and disabled rules are skipped, and an empty list accepts everything.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public abstract class RuleFilter implements ItemFilters.Filter {

    public final List<Rule> rules;

    /**
     * A null rule gives an empty list instead of a list holding null.
     */
    public RuleFilter(Rule singleRule) {
        if (singleRule != null) {
            this.rules = Collections.singletonList(singleRule);
        } else {
            this.rules = Collections.emptyList();
        }
    }

    public RuleFilter(List<Rule> rules) {
        this.rules = rules;
    }

    @Override
    public boolean accepts(Object newItem) {
        // Any item that is not an Entry.RuleItem makes this cast throw ClassCastException.
        Entry entry = (Entry.RuleItem) newItem;

        for (Rule rule : this.rules) {
            boolean accept = true;
            if (rule != null && rule.isEnabled()) {
                if (rule.equals(entry.rule)) {
                    accept = false;
                } else {
                    accept = !entry.rule.covers((RuleTarget) rule);
                }
            }
            if (!accept) return false;
        }
        return true;
    }
}
