/*
 * A message of nine long counters, indices 0 to 8, each given a default in the constructor.
 * setSlot bumps one counter through incrementLong, and mergeFrom folds another message's counters
 * into this one field by field through addLongs. getTypeId returns a fixed identifier for this
 * message type.
 */
package unnamed;

public class FieldMessage extends BinaryMessage {

    public FieldMessage() {
        super(938, 1);
        putWithDefault(0, 0, false, null);
        putWithDefault(1, 0, false, null);
        putWithDefault(2, 0, false, null);
        putWithDefault(3, 0, false, null);
        putWithDefault(4, 0, false, null);
        putWithDefault(5, 0, false, null);
        putWithDefault(6, 0, false, null);
        putWithDefault(7, 0, false, null);
        putWithDefault(8, 0, false, null);
    }

    public void setSlot(int slot) {
        // The slot is passed through without a range check here.
        incrementLong(slot, 1, 0L);
    }
    
    
    @Override
    public int getTypeId() {
        return 1928456729;
    }
    
    @Override
    public BinaryMessage mergeFrom(BinaryMessage recent) {
        // Passing any message that is not a FieldMessage throws ClassCastException.
        BinaryMessage message = (FieldMessage) recent;
        Long result;
        result = addLongs((Long) message.getField(0), (Long) getField(0));
        // When addLongs returns null the field keeps its current value.
        if (result != null) {
            putObject(0, 1, result);
        }
        result = addLongs((Long) message.getField(1), (Long) getField(1));
        if (result != null) {
            putObject(1, 1, result);
        }
        result = addLongs((Long) message.getField(2), (Long) getField(2));
        if (result != null) {
            putObject(2, 1, result);
        }
        result = addLongs((Long) message.getField(3), (Long) getField(3));
        if (result != null) {
            putObject(3, 1, result);
        }
        result = addLongs((Long) message.getField(4), (Long) getField(4));
        if (result != null) {
            putObject(4, 1, result);
        }
        result = addLongs((Long) message.getField(5), (Long) getField(5));
        if (result != null) {
            putObject(5, 1, result);
        }
        result = addLongs((Long) message.getField(6), (Long) getField(6));
        if (result != null) {
            putObject(6, 1, result);
        }
        result = addLongs((Long) message.getField(7), (Long) getField(7));
        if (result != null) {
            putObject(7, 1, result);
        }
        result = addLongs((Long) message.getField(8), (Long) getField(8));
        if (result != null) {
            putObject(8, 1, result);
        }
        // Returns the receiver, so the merge lands in this message; this code writes nothing to
        // the argument.
        return this;
    }
}
