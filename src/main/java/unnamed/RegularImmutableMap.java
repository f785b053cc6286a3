/*
 * Read-only map whose entries array holds keys and values interleaved, each key at an even index
 * with its value right after, plus a hash table of key indexes for lookup. get hashes the key with
 * Checks.smear, masks it to a table slot and probes forward until it finds the key or an empty
 * marker. The table is a byte[], short[] or int[].
 */
package unnamed;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class RegularImmutableMap<K, V> extends ImmutableMap<K, V> {
    /**
     * Null table and zero entries, so every get returns null and size is 0.
     */
    public static final ImmutableMap<Object, Object> EMPTY = new RegularImmutableMap(null, new Object[0], 0);
    public final transient Object[] entries;
    public final transient int entryCount;
    public final transient Object keyTable;

    public RegularImmutableMap(Object keyTable, Object[] entries, int entryCount) {
        this.keyTable = keyTable;
        this.entries = entries;
        this.entryCount = entryCount;
    }

    /**
     * Example: key a arriving with value 2 when a=1 is stored gives 'Multiple entries with same
     * key: a=2 and a=1'; the 39 in capacity is the fixed text, 32 for the prefix plus '=', ' and '
     * and '='.
     */
    public static IllegalArgumentException duplicateKeyException(Object key, Object value, Object[] entries, int index) {
        String valueOf = String.valueOf(key);
        String valueOf2 = String.valueOf(value);
        String valueOf3 = String.valueOf(entries[index]);
        // index is a key index, so index ^ 1 is that key's value.
        String valueOf4 = String.valueOf(entries[index ^ 1]);
        int capacity = valueOf.length() + 39 + valueOf2.length() + valueOf3.length() + valueOf4.length();
        String message = StringUtils.buildFourStrings(capacity, "Multiple entries with same key: ", valueOf, "=", valueOf2)
                .append(" and ").append(valueOf3).append("=").append(valueOf4).toString();
        return new IllegalArgumentException(message);
    }

    // Open-addressing lookup; the key table is a byte[], short[] or int[] depending on the map size.
    @Override
    @NullableDecl
    public final V get(@NullableDecl Object key) {
        Object table = this.keyTable;
        Object[] keysAndValues = this.entries;
        int size = this.entryCount;
        if (key != null) {
            // With one entry the key is compared directly at entries[0], so no table is needed.
            if (size == 1) {
                if (keysAndValues[0].equals(key)) {
                    return (V) keysAndValues[1];
                }
                return null;
            } else if (table == null) {
                return null;
            } else {
                if (!(table instanceof byte[])) {
                    if (!(table instanceof short[])) {
                        int[] intTable = (int[]) table;
                        // Masking with length - 1 reaches every slot only when the table length is
                        // a power of two.
                        int length = intTable.length - 1;
                        int mixHash = Checks.smear(key.hashCode());
                        while (true) {
                            int slot = length & mixHash;
                            int keyIndex = intTable[slot];
                            // -1 marks an empty slot, meaning the key is absent; probing stops
                            // only at a match or an empty slot, so the table must keep at least
                            // one slot empty.
                            if (keyIndex == -1) {
                                return null;
                            }
                            if (keysAndValues[keyIndex].equals(key)) {
                                // keyIndex is even, so keyIndex ^ 1 is keyIndex + 1: a key at 4
                                // has its value at 5.
                                return (V) keysAndValues[keyIndex ^ 1];
                            }
                            // Linear probing: the next slot is slot + 1 and the mask wraps it, so
                            // with 8 slots slot 7 moves on to slot 0.
                            mixHash = slot + 1;
                        }
                    } else {
                        short[] shortTable = (short[]) table;
                        int length2 = shortTable.length - 1;
                        int mixHash2 = Checks.smear(key.hashCode());
                        while (true) {
                            int slot = length2 & mixHash2;
                            // Masking with 65535 reads the short as unsigned, so 65535 is the
                            // empty marker and key indexes up to 65534 fit.
                            int keyIndex = shortTable[slot] & 65535;
                            if (keyIndex == 65535) {
                                return null;
                            }
                            if (keysAndValues[keyIndex].equals(key)) {
                                return (V) keysAndValues[keyIndex ^ 1];
                            }
                            mixHash2 = slot + 1;
                        }
                    }
                } else {
                    byte[] byteTable = (byte[]) table;
                    int length3 = byteTable.length - 1;
                    int mixHash3 = Checks.smear(key.hashCode());
                    while (true) {
                        int slot = length3 & mixHash3;
                        // Same scheme as the short table: a stored (byte) -1 reads as 255, the
                        // empty marker.
                        int keyIndex = byteTable[slot] & 255;
                        if (keyIndex == 255) {
                            return null;
                        }
                        if (keysAndValues[keyIndex].equals(key)) {
                            return (V) keysAndValues[keyIndex ^ 1];
                        }
                        mixHash3 = slot + 1;
                    }
                }
            }
        } else {
            return null;
        }
    }

    @Override
    public final int size() {
        return this.entryCount;
    }
}
