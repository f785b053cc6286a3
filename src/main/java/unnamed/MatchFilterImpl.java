package unnamed;

import java.util.List;

/**
 * A filter that can test a batch of items at once: the batch passes when every item matches.
 */
public abstract class MatchFilterImpl implements MatchFilter {

    public boolean applyToAll(List<ExpiringItem> items) {
        for (ExpiringItem item : items) {
            if (!matches(item)) {
                return false;
            }
        }
        return true;
    }
}
