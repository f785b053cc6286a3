/*
 * Holds two request lists taken by reference from the six-argument constructor. Only these two of
 * its arguments are kept.
 */
package unnamed;

import java.util.List;
import java.util.Set;

public class SectionItems {
    public final List<AbstractRequest> firstItems;
    public final List<AbstractRequest> secondItems;


    public SectionItems(final String title, final List<AbstractRequest> firstItems,
                        final Set<CardInfo> cards, final String label,
                        final String detail, final List<AbstractRequest> secondItems) {
        this.firstItems = firstItems;
        this.secondItems = secondItems;
    }
}
