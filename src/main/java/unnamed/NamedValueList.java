/*
 * Immutable holder of a name, an enabled flag and a read-only list of values.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public abstract class NamedValueList {

    public final String name;
    public final List<String> values;

    public final boolean enabled;

    public NamedValueList(String name, List<String> values, boolean enabled) {
        this.name = name;
        // This is a read-only view, so changes to the passed list still show through it.
        this.values = Collections.unmodifiableList(values);
        this.enabled = enabled;
    }
}
