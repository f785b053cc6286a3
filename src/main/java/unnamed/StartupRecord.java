package unnamed;

/**
 * Startup state: 19 the media player layout.
 * The tag (938) is the one the stats records share; the type id is the hash of the name, as
 * no recorded id is known.
 */
public class StartupRecord extends BinaryMessage {
    public StartupRecord() {
        super(938, -1);
        putWithDefault(19, 0, false, null);
    }

    @Override
    public int getTypeId() {
        return "StartupRecord".hashCode();
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage binaryMessage) {
        mergeSlots(binaryMessage, 19);
        return this;
    }
}
