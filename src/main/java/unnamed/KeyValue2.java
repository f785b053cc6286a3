/*
 * Holds a String key and a Long value, with booleans stored as 1 or 0; equality and hash cover
 * both fields.
 */
package unnamed;

public class KeyValue2 {
    //直接包含了一个String,Long
    public String key;
    public Long value;

    public KeyValue2(String key, long value) {
        this.key = key;
        this.value = Long.valueOf(value);
    }

    //true存为1，false存为0
    public KeyValue2(String key, boolean value) {
        this.key = key;
        // true becomes 1 and false 0, so a boolean entry equals a long entry holding the same
        // number.
        this.value = Long.valueOf(value ? 1 : 0);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof KeyValue2)) {
            return false;
        }

        KeyValue2 k = (KeyValue2) o;
        // Assumes a non-null key; only value is compared null-tolerantly.
        if (!key.equals(k.key)) {
            return false;
        }
        return this.value != null ? this.value.equals(k.value)
                : k.value == null;
    }

    @Override
    public int hashCode() {
        int hash = key.hashCode();
        // Key hash times 31 plus the value's hash, or 0 for a null value.
        hash = 31 * hash + (value != null ? value.hashCode() : 0);
        return hash;
    }
}
