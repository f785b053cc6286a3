/*
 * Map key pairing a class with an exact-match flag. Two keys are equal only when both the class
 * and the flag match.
 */
package unnamed;

public class ClassKey<T> {
    public final Class<?> clazz;
    public final boolean exactMatch;

    public ClassKey(Class<?> cls, boolean exactMatch, ClassKeyAccess ignored) {
        this.clazz = cls;
        this.exactMatch = exactMatch;
    }

    public ClassKey(Class<T> cls, boolean exactMatch) {
        this(cls, exactMatch, null);
    }

    public boolean isExactMatch() {
        return this.exactMatch;
    }

    public boolean equals(Object obj) {
        boolean equal = false;
        if (!(obj instanceof ClassKey)) {
            return false;
        }
        ClassKey classKey = (ClassKey) obj;
        if (classKey.clazz.equals(this.clazz) && classKey.exactMatch == this.exactMatch) {
            equal = true;
        }
        return equal;
    }

    public int hashCode() {
        // Mixes the class hash with the prime 1000003, then XORs in the boolean's hash (1231 for
        // true, 1237 for false), so the same class with opposite flags hashes differently.
        return ((this.clazz.hashCode() ^ 1000003) * 1000003) ^ Boolean.valueOf(this.exactMatch).hashCode();
    }
}
