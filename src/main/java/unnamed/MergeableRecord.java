/*
 * Binary message with four fields, 0 to 3, each registered in the constructor with the same
 * default arguments. mergeFrom folds another record into this one field by field and returns this.
 */
package unnamed;

public class MergeableRecord extends BinaryMessage {

    public MergeableRecord() {
        super(938, -1);

        putWithDefault(0, 0, true, null);
        putWithDefault(1, 0, true, null);
        putWithDefault(2, 0, true, null);
        putWithDefault(3, 0, true, null);
    }

    @Override
    public int getTypeId() {
        return 1962832356;
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage binaryMessage) {
        // Any other BinaryMessage subtype fails this cast with ClassCastException.
        MergeableRecord other = (MergeableRecord) binaryMessage;

        Long objectPt1 = addLongs((Long) other.getField(0), (Long) getField(0));
        // A null combined value leaves the existing field as it was. Fields 2 and 3 are combined
        // with mergeObjects instead of addLongs.
        if (objectPt1 != null) {
            putObject(0, 1, objectPt1);
        }

        Long objectPt2 = addLongs((Long) other.getField(1), (Long) getField(1));
        if (objectPt2 != null) {
            putObject(1, 1, objectPt2);
        }

        BidFailureReason objectPt3 = mergeObjects(other.getField(2), getField(2));
        if (objectPt3 != null) {
            putObject(2, 1, objectPt3);
        }

        String objectPt4 = mergeObjects(other.getField(3), getField(3));
        if (objectPt4 != null) {
            putObject(3, 1, objectPt4);
        }

        return this;
    }
}
