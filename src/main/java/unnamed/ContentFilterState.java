/*
 * Fixed snapshot of a filter's source, item lists and settings, computed once in the constructor.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

public class ContentFilterState {
    public final KeyValue source;

    public final Collection<SourceKey> allItems;
    /** The list that is matched against; allItems unless a sample was given. */
    public final Collection<SourceKey> candidates;

    /** The items in the candidates list that are matched. */
    public final Collection<SourceKey> matchedItems;

    public final UpdateSource settings;

    public ContentFilterState(KeyValue source,
                              Collection<SourceKey> allItems,
                              Collection<SourceKey> candidateSample,
                              Collection<SourceKey> matchedItems,
                              UpdateSource settings) {
        this.source = source;
        this.allItems = allItems;
        // A null sample falls back to allItems, so both fields may refer to the same collection.
        this.candidates = candidateSample != null ? candidateSample : allItems;
        // Keeps only the candidates found in the given matched collection, in candidate order;
        // candidates [a, b, c] with matched {c, a, x} give [a, c], and duplicate candidates are
        // kept.
        Collection<SourceKey> ml = new ArrayList<>();
        for (SourceKey k: this.candidates) {
            if (matchedItems.contains(k)) {
                ml.add(k);
            }
        }
        this.matchedItems = ml;
        this.settings = settings;
    }
}
