/*
 * Immutable key that pairs a ToolbarAction with a flag, usable in hash-based collections.
 */
package unnamed;

import java.util.Arrays;

public class SourceFlagKey {
    public final ToolbarAction source;
    public final boolean enabled;

    public SourceFlagKey(ToolbarAction source, boolean enabled) {
        this.source = source;
        this.enabled = enabled;
    }
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof SourceFlagKey)) {
            return false;
        } else {
            SourceFlagKey other = (SourceFlagKey) o;
            // The actions are compared by reference, and hashCode combines the same two fields,
            // keeping equal keys in the same bucket.
            return this.enabled == other.enabled && this.source == other.source;
        }
    }
    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{this.source, Boolean.valueOf(this.enabled)});
    }
}
