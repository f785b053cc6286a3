package unnamed;

/**
 * The stats record in field 37 of ProtoMessage; no fields of it are read or written here.
 * The tag (938) is the one the stats records share; the type id is the hash of the name, as
 * no recorded id is known.
 */
public class SessionData extends BinaryMessage {
    public SessionData() {
        super(938, -1);
    }

    @Override
    public int getTypeId() {
        return "SessionData".hashCode();
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage binaryMessage) {
        return this;
    }
}
