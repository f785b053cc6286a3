package unnamed;

/**
 * Reminder record: field 50 of the session record (ProtoMessage).
 * Fields:
 * <ul>
 * <li>0: first reminder flag (Boolean)</li>
 * <li>1: second reminder flag (Boolean)</li>
 * </ul>
 * The tag (938) is the one the stats records share; the type id is the hash of the name, as
 * no recorded id is known.
 */
public class ReminderData extends BinaryMessage {
    public ReminderData() {
        super(938, -1);
        putWithDefault(0, 0, false, null);
        putWithDefault(1, 0, false, null);
    }

    @Override
    public int getTypeId() {
        return "ReminderData".hashCode();
    }

    /**
     * Merges other into this record and returns this record: for each field a present value of
     * this record wins over other's, an absent one takes other's.
     */
    @Override
    public BinaryMessage mergeFrom(BinaryMessage binaryMessage) {
        ReminderData other = (ReminderData) binaryMessage;
        for (int field = 0; field <= 1; field++) {
            Boolean value = BinaryMessage.mergeObjects((Boolean) other.getField(field), (Boolean) getField(field));
            if (value != null) {
                putObject(field, 1, value);
            }
        }
        return this;
    }
}
