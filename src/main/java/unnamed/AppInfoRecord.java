package unnamed;

/**
 * App info: 31 the trending content settings entries (ContentSettings).
 * The tag (938) is the one the stats records share; the type id is the hash of the name, as
 * no recorded id is known.
 */
public class AppInfoRecord extends BinaryMessage {
    public AppInfoRecord() {
        super(938, -1);
        putWithDefault(31, 0, false, null);
    }

    @Override
    public int getTypeId() {
        return "AppInfoRecord".hashCode();
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage binaryMessage) {
        mergeSlots(binaryMessage, 31);
        return this;
    }
}
