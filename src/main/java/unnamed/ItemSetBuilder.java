package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the string items of an ItemSet, in the order they are added.
 */
public final class ItemSetBuilder {
    public final List<String> items = new ArrayList<>();
}
