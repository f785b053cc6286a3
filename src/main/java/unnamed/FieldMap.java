/*
 * BinaryMessage with ten field indices, 0 through 9, and a constant type id. The constructor
 * registers each index with putWithDefault, and mergeFrom folds another FieldMap's values into
 * this one, index by index.
 */
package unnamed;

public class FieldMap extends BinaryMessage {

    @Override
    public int getTypeId() {
        return -642679480;
    }

    public FieldMap() {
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
        putWithDefault(9, 0, false, null);
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage other) {

        Long tmp;
        // A non-FieldMap argument fails here with ClassCastException; every field is read and cast
        // to Long.
        FieldMap old = (FieldMap) other;

        // For each index, addLongs combines the other message's value with this one's; a non-null
        // result is stored with putObject(index, 1, result), and a null result leaves the field
        // unchanged.
        tmp = BinaryMessage.addLongs((Long)old.getField(0), (Long)getField(0));
        if (tmp != null) putObject(0, 1, tmp);

        tmp = BinaryMessage.addLongs((Long)old.getField(1), (Long)getField(1));
        if (tmp != null) putObject(1, 1, tmp);

        tmp = BinaryMessage.addLongs((Long)old.getField(2), (Long)getField(2));
        if (tmp != null) putObject(2, 1, tmp);

        tmp = BinaryMessage.addLongs((Long)old.getField(3), (Long)getField(3));
        if (tmp != null) putObject(3, 1, tmp);

        tmp = BinaryMessage.addLongs((Long)old.getField(4), (Long)getField(4));
        if (tmp != null) putObject(4, 1, tmp);

        tmp = BinaryMessage.addLongs((Long)old.getField(5), (Long)getField(5));
        if (tmp != null) putObject(5, 1, tmp);

        tmp = BinaryMessage.addLongs((Long)old.getField(6), (Long)getField(6));
        if (tmp != null) putObject(6, 1, tmp);

        tmp = BinaryMessage.addLongs((Long)old.getField(7), (Long)getField(7));
        if (tmp != null) putObject(7, 1, tmp);

        tmp = BinaryMessage.addLongs((Long)old.getField(8), (Long)getField(8));
        if (tmp != null) putObject(8, 1, tmp);

        tmp = BinaryMessage.addLongs((Long)old.getField(9), (Long)getField(9));
        if (tmp != null) putObject(9, 1, tmp);

        // Returns this, not other, so the merged values live in the receiver.
        return this;
    }
}
