package unnamed;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class RegularImmutableMap<K, V> extends ImmutableMap<K, V> {
    public static final ImmutableMap<Object, Object> EMPTY = new RegularImmutableMap(null, new Object[0], 0);
    /**
     * Keys sit at even indexes and each value follows its key, so key index k pairs with value k ^
     * 1, e.g. 4 with 5.
     */
    public final transient Object[] entries;
    public final transient int entryCount;
    public final transient Object keyTable;

    public RegularImmutableMap(Object obj, Object[] objArr, int i) {
        this.keyTable = obj;
        this.entries = objArr;
        this.entryCount = i;
    }

    public static IllegalArgumentException duplicateKeyException(Object obj, Object obj2, Object[] objArr, int i) {
        String valueOf = String.valueOf(obj);
        String valueOf2 = String.valueOf(obj2);
        String valueOf3 = String.valueOf(objArr[i]);
        // i is a key index, so i ^ 1 is that key's value.
        String valueOf4 = String.valueOf(objArr[i ^ 1]);
        // 39 is the fixed text length: "Multiple entries with same key: " (32) + "=" + " and " +
        // "=".
        int capacity = valueOf.length() + 39 + valueOf2.length() + valueOf3.length() + valueOf4.length();
        String message = StringUtils.buildFourStrings(capacity, "Multiple entries with same key: ", valueOf, "=", valueOf2)
                .append(" and ").append(valueOf3).append("=").append(valueOf4).toString();
        return new IllegalArgumentException(message);
    }

    // Open-addressing lookup; the key table is a byte[], short[] or int[] depending on the map size.
    @Override
    @NullableDecl
    public final V get(@NullableDecl Object obj) {
        Object obj2 = this.keyTable;
        Object[] objArr = this.entries;
        int i = this.entryCount;
        // A null key always yields null.
        if (obj != null) {
            // With one entry the table is not consulted. A null table yields null for any other
            // size.
            if (i == 1) {
                if (objArr[0].equals(obj)) {
                    return (V) objArr[1];
                }
                return null;
            } else if (obj2 == null) {
                return null;
            } else {
                // Each slot holds a key index into entries. The empty marker is all ones: 255 for
                // byte, 65535 for short, -1 for int. The masks read byte and short slots as
                // unsigned.
                if (!(obj2 instanceof byte[])) {
                    if (!(obj2 instanceof short[])) {
                        int[] iArr = (int[]) obj2;
                        // The mask needs a power-of-two table length, e.g. length 8 gives mask 7.
                        int length = iArr.length - 1;
                        int mixHash = Checks.smear(obj.hashCode());
                        while (true) {
                            int i2 = length & mixHash;
                            int i3 = iArr[i2];
                            if (i3 == -1) {
                                return null;
                            }
                            if (objArr[i3].equals(obj)) {
                                return (V) objArr[i3 ^ 1];
                            }
                            // Linear probing. The next slot wraps to 0 through the mask, and the
                            // loop ends only at a hit or an empty slot, so the table must keep one
                            // empty slot.
                            mixHash = i2 + 1;
                        }
                    } else {
                        short[] sArr = (short[]) obj2;
                        int length2 = sArr.length - 1;
                        int mixHash2 = Checks.smear(obj.hashCode());
                        while (true) {
                            int i4 = length2 & mixHash2;
                            int i5 = sArr[i4] & 65535;
                            if (i5 == 65535) {
                                return null;
                            }
                            if (objArr[i5].equals(obj)) {
                                return (V) objArr[i5 ^ 1];
                            }
                            mixHash2 = i4 + 1;
                        }
                    }
                } else {
                    byte[] bArr = (byte[]) obj2;
                    int length3 = bArr.length - 1;
                    int mixHash3 = Checks.smear(obj.hashCode());
                    while (true) {
                        int i6 = length3 & mixHash3;
                        // 255 marks an empty slot, so a byte table holds key indexes up to 254.
                        int i7 = bArr[i6] & 255;
                        if (i7 == 255) {
                            return null;
                        }
                        if (objArr[i7].equals(obj)) {
                            return (V) objArr[i7 ^ 1];
                        }
                        mixHash3 = i6 + 1;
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
