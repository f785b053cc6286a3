package unnamed;

/**
 * A media play duration (media downloads list 1): 0 the state, 1 the duration in ms, 2 the playback
 * kind.
 * The tag (938) is the one the stats records share; the type id is the hash of the name, as
 * no recorded id is known.
 */
public class PlayDurationMessage extends BinaryMessage {
    public PlayDurationMessage() {
        super(938, -1);
        for (int field = 0; field <= 2; field++) {
            putWithDefault(field, 0, false, null);
        }
    }

    @Override
    public int getTypeId() {
        return "PlayDurationMessage".hashCode();
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage binaryMessage) {
        mergeSlots(binaryMessage, 0, 1, 2);
        return this;
    }
}
