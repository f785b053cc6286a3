/*
 * Two-field message record whose mergeFrom folds another record into this one: field 0 through
 * BinaryMessage.mergeObjects and field 1 as a sum through addLongs, each written back only when
 * the helper returns non-null.
 */
package unnamed;

public class PairRecord extends BinaryMessage {

    public PairRecord() {
        super(938, -1);
        putWithDefault(0, 0, true, null);
        putWithDefault(1, 0, true, null);
    }

    @Override
    public int getTypeId() {
        return 493630504;
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage m) {
        // m must be a PairRecord, or this cast throws ClassCastException.
        PairRecord otherM = (PairRecord) m;
        FieldValue res = BinaryMessage.mergeObjects(otherM.getField(0), getField(0));
        if (res != null) {
            putObject(0, 1, res);
        }
        Long res1 = BinaryMessage.addLongs((Long) otherM.getField(1), (Long) getField(1));
        if (res1 != null) {
            putObject(1, 1, res1);
        }
        return this;
    }
}
