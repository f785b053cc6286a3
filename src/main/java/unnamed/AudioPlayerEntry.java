package unnamed;

/**
 * An audio player event in the events record (list 3): 0 the player action.
 * The tag (938) is the one the stats records share; the type id is the hash of the name, as
 * no recorded id is known.
 */
public class AudioPlayerEntry extends BinaryMessage {
    public AudioPlayerEntry() {
        super(938, -1);
        putWithDefault(0, 0, false, null);
    }

    @Override
    public int getTypeId() {
        return "AudioPlayerEntry".hashCode();
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage binaryMessage) {
        mergeSlots(binaryMessage, 0);
        return this;
    }
}
