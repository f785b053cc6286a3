/*
 * Collects key/value pairs in one flat array, each key at slot 2·i and its value at 2·i+1, growing
 * the array before each write; put returns the builder so calls can be chained.
 */
package unnamed;

import java.util.Arrays;

public final class ArrayMapBuilder<K, V> {
    public Object[] entries = new Object[8];
    public int size = 0;

    public final ArrayMapBuilder<K, V> put(K key, V value) {
        // Precedence makes this (size + 1) * 2: at size 4 it needs 10 slots, so an 8-slot array
        // grows to 8 + 4 + 1 = 13.
        int requiredCapacity = size + 1 << 1;
        Object[] currentArray = entries;

        if (requiredCapacity > currentArray.length) {
            int oldSize = currentArray.length;
            if (requiredCapacity < 0) {
                throw new AssertionError("cannot store more than MAX_VALUE elements");
            }
            int newSize = oldSize + (oldSize >> 1) + 1;
            if (newSize < requiredCapacity) {
                requiredCapacity--;
                newSize = Integer.highestOneBit(requiredCapacity) << 1;
            }
            entries = Arrays.copyOf(currentArray, newSize < 0 ? Integer.MAX_VALUE : newSize);
        }

        Logger5.checkEntryNotNull(key, value);

        Object[] array = entries;
        int count = size;
        int index = count * 2;

        array[index] = key;
        array[index + 1] = value;
        size = count + 1;

        return this;
    }
}
