package unnamed;

/**
 * The request record's info child: 0 ad size type, 1 cache key.
 * The tag (938) is the one the stats records share; the type id is the hash of the name, as
 * no recorded id is known.
 */
public class RequestInfoRecord extends BinaryMessage {
    public RequestInfoRecord() {
        super(938, -1);
        for (int field = 0; field <= 1; field++) {
            putWithDefault(field, 0, false, null);
        }
    }

    @Override
    public int getTypeId() {
        return "RequestInfoRecord".hashCode();
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage binaryMessage) {
        mergeSlots(binaryMessage, 0, 1);
        return this;
    }
}
