/*
 * Ordered list of tag and value pairs held in two parallel arrays, where count marks how many
 * leading slots are in use. addValue appends pairs while the set is mutable, and EMPTY and other
 * immutable instances reject additions. Equality and hashing look only at the used slots, in
 * order, so the same pairs added in a different order compare unequal.
 */
package unnamed;

import java.util.Arrays;

public final class TagValueSet {

    /**
     * Shared zero-length instance; because it is immutable, its empty arrays never need to grow.
     */
    public static final TagValueSet EMPTY = new TagValueSet(0, new int[0], new Object[0], false);

    /**
     * The number of elements in this set.
     */
    public int count;

    /**
     * The array of tags.
     */
    public int[] tags;

    /**
     * The array of values.
     */
    public Object[] objects;

    public int memoizedSize = -1;

    /**
     * Whether the set is mutable.
     */
    public boolean mutable;

    public TagValueSet() {
        this(0, new int[8], new Object[8], true);
    }

    public TagValueSet(
            int count,
            int[] tags,
            Object[] objects,
            boolean mutable) {
        this.count = count;
        this.tags = tags;
        this.objects = objects;
        this.mutable = mutable;
    }

    public static TagValueSet newMutableInstance() {
        return new TagValueSet(0, new int[8], new Object[8], true);
    }


    public void addValue(int tag, Object object) {
        if (!mutable) {
            throw new UnsupportedOperationException();
        }

        if (count == tags.length) {
            // Growth: small arrays gain 8 slots and larger ones gain half their count, so a full
            // 8-slot set grows to 12, then 18, then 27.
            int newSize = count < 4 ? 8 : count >> 1;
            newSize += count;

            tags = Arrays.copyOf(tags, newSize);
            objects = Arrays.copyOf(objects, newSize);
        }

        // Both arrays share the index, so a tag and its value sit at the same position.
        tags[count] = tag;
        objects[count] = object;
        count++;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null) {
            return false;
        }
        if (!(object instanceof TagValueSet)) {
            return false;
        }

        TagValueSet other = (TagValueSet) object;
        if (count != other.count) {
            return false;
        }

        int[] tags2 = this.tags;
        int[] tags3 = other.tags;
        for (int a = 0; a < count; a++) {
            if (tags2[a] != tags3[a]) {
                return false;
            }
        }

        Object[] objects2 = this.objects;
        Object[] objects3 = other.objects;
        for (int a = 0; a < count; a++) {
            // Values are compared with their own equals, slot by slot in order.
            if (!objects2[a].equals(objects3[a])) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        int hash = 17;
        // Mixes the count, a hash of the tags and a hash of the values, each over the used slots
        // only, matching what equals compares.
        hash = 31 * hash + count;
        int[] tags2 = this.tags;
        {
            int hash2 = 17;
            for (int a = 0; a < count; a++) {
                hash2 = 31 * hash2 + tags2[a];
            }
            hash = 31 * hash + hash2;
        }
        Object[] values = this.objects;
        {
            int hash2 = 17;
            for (int a = 0; a < count; a++) {
                hash2 = 31 * hash2 + values[a].hashCode();
            }
            hash = 31 * hash + hash2;
        }

        return hash;
    }
}
