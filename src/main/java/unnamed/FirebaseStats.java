package unnamed;

/**
 * Firebase state in the platform record (field 34): 12 whether it is available.
 * The tag (938) is the one the stats records share; the type id is the hash of the name, as
 * no recorded id is known.
 */
public class FirebaseStats extends BinaryMessage {
    public FirebaseStats() {
        super(938, -1);
        putWithDefault(12, 0, false, null);
    }

    @Override
    public int getTypeId() {
        return "FirebaseStats".hashCode();
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage binaryMessage) {
        mergeSlots(binaryMessage, 12);
        return this;
    }
}
