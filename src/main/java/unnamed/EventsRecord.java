package unnamed;

/**
 * Events kept in lists: 3 audio player, 19 news bar, 33 blacklisted URL results.
 * The tag (938) is the one the stats records share; the type id is the hash of the name, as
 * no recorded id is known.
 */
public class EventsRecord extends BinaryMessage {
    public EventsRecord() {
        super(938, -1);
        putWithDefault(3, 0, false, null);
        putWithDefault(19, 0, false, null);
        putWithDefault(33, 0, false, null);
    }

    @Override
    public int getTypeId() {
        return "EventsRecord".hashCode();
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage binaryMessage) {
        mergeSlots(binaryMessage, 3, 19, 33);
        return this;
    }
}
