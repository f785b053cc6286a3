package unnamed;

/**
 * An event log: 9 deeplinks, 23 unknown protocols, 24 version changes.
 * The tag (938) is the one the stats records share; the type id is the hash of the name, as
 * no recorded id is known.
 */
public class EventLog extends BinaryMessage {
    public EventLog() {
        super(938, -1);
        putWithDefault(9, 0, false, null);
        putWithDefault(23, 0, false, null);
        putWithDefault(24, 0, false, null);
    }

    @Override
    public int getTypeId() {
        return "EventLog".hashCode();
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage binaryMessage) {
        mergeSlots(binaryMessage, 9, 23, 24);
        return this;
    }
}
