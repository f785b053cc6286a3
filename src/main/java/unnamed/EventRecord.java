package unnamed;

/**
 * Flag record: field 30 of the sync record (SyncRecord). Fields 0 to 2: Booleans.
 * The tag (938) is the one the stats records share; the type id is the hash of the name, as
 * no recorded id is known.
 */
public class EventRecord extends BinaryMessage {
    public EventRecord() {
        super(938, -1);
        for (int field = 0; field <= 2; field++) {
            putWithDefault(field, 0, false, null);
        }
    }

    @Override
    public int getTypeId() {
        return "EventRecord".hashCode();
    }

    /**
     * Merges other into this record and returns this record: for each field a present value of
     * this record wins over other's, an absent one takes other's.
     */
    @Override
    public BinaryMessage mergeFrom(BinaryMessage binaryMessage) {
        EventRecord other = (EventRecord) binaryMessage;
        for (int field = 0; field <= 2; field++) {
            Boolean value = BinaryMessage.mergeObjects((Boolean) other.getField(field), (Boolean) getField(field));
            if (value != null) {
                putObject(field, 1, value);
            }
        }
        return this;
    }
}
