/*
 * Key-value entry owned by a SortedMap2: entries order by key alone, while equals and hashCode
 * follow the Map.Entry rules of comparing key and value with nulls allowed. setValue runs the
 * owner's mutability check before replacing the value.
 */
package unnamed;

import java.util.Map;

public final class MapEntry implements Comparable, Map.Entry {
    public final Comparable key;
    public final SortedMap2 owner;
    public Object value;

    public MapEntry(final SortedMap2 owner, final Comparable key, final Object value) {
        this.owner = owner;
        this.key = key;
        this.value = value;
    }

    public MapEntry(final SortedMap2 sortedMap2, final Map.Entry entry) {
        // The incoming key must be Comparable or this cast throws ClassCastException.
        this(sortedMap2, (Comparable) entry.getKey(), entry.getValue());
    }

    @Override
    public final int compareTo(final Object o) {
        // Comparing with anything other than a MapEntry throws ClassCastException, and a null key
        // here throws NullPointerException.
        return this.key.compareTo(((MapEntry)o).key);
    }

    @Override
    public final boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof Map.Entry) {
            final Map.Entry entry = (Map.Entry)o;
            if (this.key == null) {
                if (entry.getKey() != null) {
                    return false;
                }
            }
            else if (!this.key.equals(entry.getKey())) {
                return false;
            }
            if (this.value == null) {
                if (entry.getValue() != null) {
                    return false;
                }
            }
            else if (!this.value.equals(entry.getValue())) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final int hashCode() {
        int hashCode;
        if (this.key == null) {
            hashCode = 0;
        }
        else {
            hashCode = this.key.hashCode();
        }
        if (this.value == null) {
            return hashCode;
        }
        // Key hash xor value hash, with null counting as 0, as the Map.Entry contract requires so
        // that equal entries hash alike.
        return hashCode ^ this.value.hashCode();
    }

    @Override
    public final Object setValue(Object value) {
        // The check runs before the change, so if it throws, the old value stays in place.
        SortedMap2.checkMutable(this.owner);
        final Object previous = this.value;
        this.value = value;
        return previous;
    }
    
    @Override
    public final String toString() {
        final String keyString = String.valueOf(this.key);
        final String valueString = String.valueOf(this.value);
        // The size hint is key length plus one for "=" plus value length; key "a" with value "bc"
        // gives 4 and prints "a=bc".
        final int capacity = keyString.length() + 1;
        return StringUtils.concat(valueString.length() + capacity, keyString, "=", valueString);
    }
}
