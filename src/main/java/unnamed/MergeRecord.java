/*
 * Binary message with one field, index 0, set to a default at construction; mergeFrom casts the
 * input to MergeRecord, combines its field 0 with this one's and stores any non-null result.
 */
package unnamed;

public class MergeRecord extends BinaryMessage {

    public MergeRecord() {
        super(938, -1);
        putWithDefault(0, 0, false, null);
    }

    @Override
    public int getTypeId() {
        return 2067144526;
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage input) {
        FieldValue merged = BinaryMessage.mergeValues(((MergeRecord) input).getField(0), getField(0));
        if (merged != null) {
            setField(0, 1, merged);
        }
        return this;
    }

}
