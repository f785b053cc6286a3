package unnamed;

import java.util.List;

/**
 * An event log: 9 deeplinks, 23 unknown protocols, 24 version changes, 45 sync login providers.
 * The tag (938) is the one the stats records share; the type id is the hash of the name, as
 * no recorded id is known.
 */
public class EventLog extends BinaryMessage {
    public EventLog() {
        super(938, -1);
        putWithDefault(9, 0, false, null);
        putWithDefault(23, 0, false, null);
        putWithDefault(24, 0, false, null);
        putWithDefault(45, 0, false, null);
    }

    /** Appends value to the list in field. */
    public void record(int field, Object value) {
        List list = getField(field);
        if (list == null || list.isEmpty()) {
            list = MessageUtils.createList(this, field, 1);
        }
        new TrackedList<>(field, list).add(value);
    }

    @Override
    public int getTypeId() {
        return "EventLog".hashCode();
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage binaryMessage) {
        mergeSlots(binaryMessage, 9, 23, 24, 45);
        return this;
    }
}
