/*
 * A two-integer binary message. Both fields default to 0 and must be present before writing.
 * Merging adds the other message's fields into this one through addIntegers. A field is
 * overwritten only when the sum is non-null, and the method returns this.
 */
package unnamed;

/**
 * Two Integers that supports {@link #mergeFrom}.
 */
public class MergeableIntegers extends BinaryMessage {
    public MergeableIntegers() {
        super(938, -1);
        putWithDefault(0, -1, false, 0);
        putWithDefault(1, -1, false, 0);
    }

    @Override
    public void onBeforeWrite() {
        // Writing fails unless both fields are set.
        requireField(0);
        requireField(1);
    }

    @Override
    public int getTypeId() {
        return -2034404037;
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage other) {
        MergeableIntegers src = (MergeableIntegers) other;

        // A null result from addIntegers leaves field 0 unchanged.
        Integer sum = addIntegers((Integer) src.getField(0), (Integer) getField(0));
        if (sum != null) {
            putObject(0, -1, sum);
        }

        Integer sum2 = addIntegers((Integer) src.getField(1), (Integer) getField(1));
        if (sum2 != null) {
            putObject(1, -1, sum2);
        }

        return this;
    }
}
