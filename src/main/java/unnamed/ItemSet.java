package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The items gathered by a builder, fixed when the set is made: later additions to the builder do
 * not show here.
 */
public final class ItemSet {
    public final List<String> items;

    public ItemSet(ItemSetBuilder builder) {
        this.items = Collections.unmodifiableList(new ArrayList<>(builder.items));
    }
}
