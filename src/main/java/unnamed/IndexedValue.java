/*
 * Immutable pair of an int index and a value, with equality based on both. The hash is built from
 * the same two parts, so equal pairs always hash alike, and toString prints both.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class IndexedValue<T> {
    public final int index;
    public final T value;

    public IndexedValue(int index, T value) {
        this.index = index;
        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof IndexedValue)) {
                return false;
            }
            IndexedValue indexedValue = (IndexedValue) obj;
            // Values are compared with Intrinsics.areEqual, so two null values count as equal.
            if (this.index != indexedValue.index || !Intrinsics.areEqual(this.value, indexedValue.value)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Index 2 with a value whose hash is 5 gives 62 + 5 = 67; a null value adds 0.
        int i = this.index * 31;
        return i + (this.value != null ? this.value.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder builder = StringHelper.newBuilder("IndexedValue(index=");
        builder.append(this.index);
        builder.append(", value=");
        builder.append(this.value);
        builder.append(")");
        return builder.toString();
    }
}
