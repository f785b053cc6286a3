package unnamed;

/**
 * Field 34 of the stats request: fifteen yes/no facts about the device and the app (fields 0 to
 * 14), such as which other apps are installed and whether privacy settings apply. A field never
 * set reads back as null. Its type id is the hash of its name, as no recorded id is known.
 */
public class FeatureFlags extends BinaryMessage {
    public static final int FIELD_COUNT = 15;

    public FeatureFlags() {
        super(938, -1);
        for (int field = 0; field < FIELD_COUNT; field++) {
            putWithDefault(field, 0, false, null);
        }
    }

    @Override
    public int getTypeId() {
        return "FeatureFlags".hashCode();
    }

    /** Each flag set in this message stays; the others take the other message's value. */
    @Override
    public BinaryMessage mergeFrom(BinaryMessage other) {
        for (int field = 0; field < FIELD_COUNT; field++) {
            Boolean value = mergeObjects((Boolean) other.getField(field), (Boolean) getField(field));
            if (value != null) {
                putObject(field, 1, value);
            }
        }
        return this;
    }
}
