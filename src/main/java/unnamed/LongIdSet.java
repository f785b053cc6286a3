/*
 * A set of long ids that drops duplicates and iterates in insertion order.
 */
package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

public final class LongIdSet {
    public final Set<Long> ids = new LinkedHashSet<>();
}
