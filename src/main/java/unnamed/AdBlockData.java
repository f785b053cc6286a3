/*
 * Message with six optional Long slots, each merged on its own with another message of the same
 * class.
 */
package unnamed;

public class AdBlockData extends BinaryMessage {

    public AdBlockData() {
        super(938, 1);
        putWithDefault(0, 0, false, null);
        putWithDefault(1, 0, false, null);
        putWithDefault(2, 0, false, null);
        putWithDefault(3, 0, false, null);
        putWithDefault(4, 0, false, null);
        putWithDefault(5, 0, false, null);
    }

    /**
     * Returns the stored Long, or defaultValue when the slot holds null; a slot holding a value of
     * another type throws ClassCastException here.
     */
    public long getLongOrDefault(int fieldNumber, long defaultValue) {
        Long val = (Long)getField(fieldNumber);
        return val != null ? val : defaultValue;
    }

    @Override
    public int getTypeId() {
        return -1864667717;
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage other) {
        // other must be an AdBlockData, otherwise the cast throws ClassCastException.
        AdBlockData src = (AdBlockData) other;

        // pickLatest chooses between other's value and this message's value; a null result skips
        // putObject, so the slot keeps what it had and null is never stored.
        Long f0 = pickLatest(src.getField(0), getField(0));
        if (f0 != null) putObject(0, 1, f0);

        Long f1 = pickLatest(src.getField(1), getField(1));
        if (f1 != null) putObject(1, 1, f1);

        Long f2 = pickLatest(src.getField(2), getField(2));
        if (f2 != null) putObject(2, 1, f2);

        Long f3 = pickLatest(src.getField(3), getField(3));
        if (f3 != null) putObject(3, 1, f3);

        Long f4 = pickLatest(src.getField(4), getField(4));
        if (f4 != null) putObject(4, 1, f4);

        Long f5 = pickLatest(src.getField(5), getField(5));
        if (f5 != null) putObject(5, 1, f5);

        return this;
    }
}
