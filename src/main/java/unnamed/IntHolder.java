/*
 * Immutable int wrapper with value equality; DEFAULT wraps zero.
 */
package unnamed;

public final class IntHolder {
    public static final IntHolder DEFAULT = new IntHolder(0);

    public final int value;

    public IntHolder(int i) {
        this.value = i;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return ((IntHolder) obj).value == this.value;
    }

    @Override
    public int hashCode() {
        // The wrapped int is its own hash, so equal holders always hash alike; for example, value
        // 7 hashes to 7.
        return this.value;
    }
}
