/*
 * A binary message with six fields: two integers that default to 0 and are checked before writing,
 * and four nested records. mergeFrom folds another SpanRecord into this one field by field,
 * combining the integers with addIntegers and the nested records with mergeMessages, then returns
 * this.
 */
package unnamed;

public class SpanRecord extends BinaryMessage {

    public SpanRecord() {
        super(938, 1);

        Integer defaultValue = 0;
        // Fields 0 and 1 get Integer 0 as their default, while fields 2 to 5 start with no
        // default.
        putWithDefault(0, -1, false, defaultValue);
        putWithDefault(1, -1, false, defaultValue);
        putWithDefault(2, 0, false, null);
        putWithDefault(3, 0, false, null);
        putWithDefault(4, 0, false, null);
        putWithDefault(5, 0, false, null);
    }

    @Override
    public void onBeforeWrite() {
        // Only the two integer fields are checked; the nested records may be absent when writing.
        requireField(0);
        requireField(1);
    }

    @Override
    public int getTypeId() {
        return -2031035921;
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage message) {
        // The cast throws ClassCastException for any argument that is not a SpanRecord.
        BinaryMessage other = (SpanRecord) message;

        Integer mergedFirst = addIntegers((Integer) other.getField(0), (Integer) getField(0));
        // The field is stored only when the combined value is non-null, so otherwise the current
        // value is left as it is.
        if (mergedFirst != null) {
            putObject(0, -1, mergedFirst);
        }

        Integer mergedSecond = addIntegers((Integer) other.getField(1), (Integer) getField(1));
        if (mergedSecond != null) {
            putObject(1, -1, mergedSecond);
        }

        MergeableRecord2 mergedFirstRecord = (MergeableRecord2) mergeMessages((BinaryMessage) other.getField(2), (BinaryMessage) getField(2));
        if (mergedFirstRecord != null) {
            // Nested records are stored with 1 in the second argument, where the integer fields
            // use -1.
            putObject(2, 1, mergedFirstRecord);
        }

        MergeableRecord2 mergedSecondRecord = (MergeableRecord2) mergeMessages((BinaryMessage) other.getField(3), (BinaryMessage) getField(3));
        if (mergedSecondRecord != null) {
            putObject(3, 1, mergedSecondRecord);
        }

        MergeableRecord2 mergedThirdRecord = (MergeableRecord2) mergeMessages((BinaryMessage) other.getField(4), (BinaryMessage) getField(4));
        if (mergedThirdRecord != null) {
            putObject(4, 1, mergedThirdRecord);
        }

        MergeableRecord2 mergedFourthRecord = (MergeableRecord2) mergeMessages((BinaryMessage) other.getField(5), (BinaryMessage) getField(5));
        if (mergedFourthRecord != null) {
            putObject(5, 1, mergedFourthRecord);
        }

        return this;
    }
}
