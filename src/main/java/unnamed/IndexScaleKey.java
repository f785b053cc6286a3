/*
 * Immutable key pairing an int index with a float scale, with value-based equals and hashCode for
 * hash lookups.
 */
package unnamed;

public final class IndexScaleKey {
    public final float scale;
    public final int index;

    public IndexScaleKey(int index, float scale) {
        super();
        this.index = index;
        this.scale = scale;
    }

    @Override
    public boolean equals(Object other) {
        if(this == other) {
            return true;
        } else if(other != null && IndexScaleKey.class == other.getClass()) {
            IndexScaleKey key = (IndexScaleKey)other;
            // Float.compare treats NaN as equal to NaN and 0.0f as unequal to -0.0f, matching
            // floatToIntBits in hashCode.
            return this.index == key.index && Float.compare(key.scale, this.scale) == 0;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // For example, index 0 with scale 0.0f gives 527 * 31 + 0 = 16337.
        return (this.index + 527) * 31 + Float.floatToIntBits(this.scale);
    }
}
