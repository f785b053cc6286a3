/*
 * Read-only hash map whose keys and values sit side by side in one array, a key at an even index
 * and its value right after it. The hash table holds the index of each key in that array and is a
 * byte, short or int array, where the all-ones value marks an empty slot. get hashes the key,
 * probes slots until it finds an equal key or an empty slot, and reads the value next to the key.
 */
package unnamed;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class RegularImmutableMap2<K, V> extends ImmutableMap<K, V> {
    /**
     * Has no table and no entries, so get returns null for every key.
     */
    public static final ImmutableMap<Object, Object> EMPTY = new RegularImmutableMap2<>(null, new Object[0], 0);
    public final transient Object[] entries;
    public final transient int entryCount;
    public final transient Object keyTable;

    public RegularImmutableMap2(Object keyTable, Object[] entries, int entryCount) {
        this.keyTable = keyTable;
        this.entries = entries;
        this.entryCount = entryCount;
    }

    /**
     * Builds the error for a key seen twice, naming the new pair and the pair already stored at
     * entryIndex, whose value sits at entryIndex ^ 1.
     */
    public static IllegalArgumentException duplicateKeyException(Object key, Object value, Object[] entries, int entryIndex) {
        String prefix = "Multiple entries with same key: ";
        String keyString = String.valueOf(key);
        String valueString = String.valueOf(value);
        String existingKeyString = String.valueOf(entries[entryIndex]);
        String existingValueString = String.valueOf(entries[entryIndex ^ 1]);
        return new IllegalArgumentException(StringUtils.buildFourStrings(existingKeyString.length() + (((keyString.length() + 39) + valueString.length()) + existingValueString.length()), prefix, keyString, "=", valueString).append(" and ").append(existingKeyString).append("=").append(existingValueString).toString());
    }

    // Linear probing over a hash table whose slots hold indexes into the entries array.
    @Override
    @NullableDecl
    public final V get(@NullableDecl Object obj) {
        Object keyTable = this.keyTable;
        Object[] entries = this.entries;
        int entryCount = this.entryCount;
        if (obj == null) {
            return null;
        }
        // A one-entry map compares the key directly, with no table lookup.
        if (entryCount == 1) {
            return entries[0].equals(obj) ? (V) entries[1] : null;
        }
        if (keyTable == null) {
            return null;
        }
        // Masking with 255 reads the byte as unsigned, so 255 itself stays free as the empty mark.
        if (keyTable instanceof byte[]) {
            byte[] table = (byte[]) keyTable;
            // The mask works as a modulo only when the table length is a power of two, and the
            // loop ends only when it meets the key or an empty slot.
            int mask = table.length - 1;
            int index = Checks.smear(obj.hashCode());
            while (true) {
                index &= mask;
                int keyIndex = table[index] & 255;
                if (keyIndex == 255) {
                    return null;
                }
                if (entries[keyIndex].equals(obj)) {
                    // keyIndex is even, so keyIndex ^ 1 is the next index; a key at 4 has its
                    // value at 5.
                    return (V) entries[keyIndex ^ 1];
                }
                // Wraps on the next pass: with a mask of 7, index 7 becomes 8 and then 8 & 7 = 0.
                index++;
            }
        }
        if (keyTable instanceof short[]) {
            short[] table = (short[]) keyTable;
            int mask = table.length - 1;
            int index = Checks.smear(obj.hashCode());
            while (true) {
                index &= mask;
                int keyIndex = table[index] & 65535;
                if (keyIndex == 65535) {
                    return null;
                }
                if (entries[keyIndex].equals(obj)) {
                    return (V) entries[keyIndex ^ 1];
                }
                index++;
            }
        }
        int[] table = (int[]) keyTable;
        int mask = table.length - 1;
        int index = Checks.smear(obj.hashCode());
        while (true) {
            index &= mask;
            int keyIndex = table[index];
            if (keyIndex == -1) {
                return null;
            }
            if (entries[keyIndex].equals(obj)) {
                return (V) entries[keyIndex ^ 1];
            }
            index++;
        }
    }

    @Override
    public final int size() {
        return this.entryCount;
    }
}
