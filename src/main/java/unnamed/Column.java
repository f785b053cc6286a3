package unnamed;

/**
 * Ad block onboarding record: one entry of the page metadata's field 15, and of the settings
 * record's field 1 (SettingsMessage.getColumns).
 * Fields:
 * <ul>
 * <li>0: the onboarding type shown</li>
 * </ul>
 * The tag (938) is the one the stats records share; the type id is the hash of the name, as
 * no recorded id is known.
 */
public class Column extends BinaryMessage {
    public Column() {
        super(938, -1);
        putWithDefault(0, 0, false, null);
    }

    @Override
    public int getTypeId() {
        return "Column".hashCode();
    }

    /**
     * Merges other into this record and returns this record: a present value of this record wins
     * over other's, an absent one takes other's.
     */
    @Override
    public BinaryMessage mergeFrom(BinaryMessage binaryMessage) {
        Column other = (Column) binaryMessage;
        Object type = BinaryMessage.mergeObjects(other.getField(0), getField(0));
        if (type != null) {
            putObject(0, 1, type);
        }
        return this;
    }
}
