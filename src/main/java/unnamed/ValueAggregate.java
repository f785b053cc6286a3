/*
 * Message type with a single field 0, where merging folds the other message's field 0 into this
 * one's.
 */
package unnamed;

public class ValueAggregate extends BinaryMessage
{
    public ValueAggregate() {
        super(938, -1);
        this.putWithDefault(0, 0, false, null);
    }
    
    @Override
    public int getTypeId() {
        return -1690159648;
    }
    
    @Override
    public BinaryMessage mergeFrom(BinaryMessage binaryMessage) {
        // Any argument that is not a ValueAggregate throws ClassCastException here; the field is
        // stored only when mergeObjects returns non-null.
        binaryMessage = (ValueAggregate)binaryMessage;
        final Datum merged = mergeObjects(binaryMessage.getField(0), this.getField(0));
        if (merged != null) {
            this.putObject(0, 1, merged);
        }
        return this;
    }
}
