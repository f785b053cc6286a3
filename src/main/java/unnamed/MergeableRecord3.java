/*
 * A binary message with one long field and two double fields that merges by adding another
 * record's values into its own.
 */
package unnamed;

public class MergeableRecord3 extends BinaryMessage {

    public MergeableRecord3() {
        super(938, -1);
        putWithDefault(0, 0, true, null);
        putWithDefault(1, 0, true, null);
        putWithDefault(2, 0, true, null);
    }

    @Override
    public int getTypeId() {
        return -2024524200;
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage other) {
        // other must be a MergeableRecord3, or the cast throws ClassCastException.
        MergeableRecord3 otherRecord = (MergeableRecord3) other;

        // Each sum is stored only when the add helper returns non-null; otherwise this record's
        // field keeps its value.
        Long longSum = addLongs((Long) otherRecord.getField(0), (Long) this.getField(0));
        if (longSum != null) {
            this.putObject(0, 1, longSum);
        }

        Double doubleSum1 = addDoubles((Double) otherRecord.getField(1), (Double) this.getField(1));
        if (doubleSum1 != null) {
            this.putObject(1, 1, doubleSum1);
        }

        Double doubleSum2 = addDoubles((Double) otherRecord.getField(2), (Double) this.getField(2));
        if (doubleSum2 != null) {
            this.putObject(2, 1, doubleSum2);
        }

        // Merges in place and returns this same record.
        return this;
    }
}
