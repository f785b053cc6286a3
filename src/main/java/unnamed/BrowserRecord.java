package unnamed;

/**
 * One entry funnel step in the browser record's list 32: 0 step, 1 time.
 * The tag (938) is the one the stats records share; the type id is the hash of the name, as
 * no recorded id is known.
 */
public class BrowserRecord extends BinaryMessage {
    public BrowserRecord() {
        super(938, -1);
        for (int field = 0; field <= 1; field++) {
            putWithDefault(field, 0, false, null);
        }
    }

    @Override
    public int getTypeId() {
        return "BrowserRecord".hashCode();
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage binaryMessage) {
        mergeSlots(binaryMessage, 0, 1);
        return this;
    }
}
