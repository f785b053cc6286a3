/*
 * Identifies a source by its key string. Equality and hashing use only the key, so two instances
 * with equal keys but different labels are equal.
 */
package unnamed;

public class SourceKey {
    public final String key;
    public final String label;

    public SourceKey(String key, String label) {
        this.key = key;
        this.label = label;
    }

    public boolean isRecsysMain() {
        return key.equals("RECSYS_MAIN");
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof SourceKey) {
            return ((SourceKey) o).key.equals(key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }
}
