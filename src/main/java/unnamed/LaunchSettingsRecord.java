package unnamed;

/**
 * The start record's settings (its field 30): 0 EU country, 1 several languages, 2 enabled.
 * The tag (938) is the one the stats records share; the type id is the hash of the name, as
 * no recorded id is known.
 */
public class LaunchSettingsRecord extends BinaryMessage {
    public LaunchSettingsRecord() {
        super(938, -1);
        for (int field = 0; field <= 2; field++) {
            putWithDefault(field, 0, false, null);
        }
    }

    @Override
    public int getTypeId() {
        return "LaunchSettingsRecord".hashCode();
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage binaryMessage) {
        mergeSlots(binaryMessage, 0, 1, 2);
        return this;
    }
}
