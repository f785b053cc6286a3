package unnamed;

/**
 * A closed Facebook popup: 0 homescreen checked, 1 dialog accepted, 2 page URL, 3 password offered,
 * 4 password saved, 5 password checked.
 * The tag (938) is the one the stats records share; the type id is the hash of the name, as
 * no recorded id is known.
 */
public class PageStyle extends BinaryMessage {
    public PageStyle() {
        super(938, -1);
        for (int field = 0; field <= 5; field++) {
            putWithDefault(field, 0, false, null);
        }
    }

    @Override
    public int getTypeId() {
        return "PageStyle".hashCode();
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage binaryMessage) {
        mergeSlots(binaryMessage, 0, 1, 2, 3, 4, 5);
        return this;
    }
}
