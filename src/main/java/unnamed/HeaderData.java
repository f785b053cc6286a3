package unnamed;

/**
 * A nested message of the stats records (ProtoMessage field 13). Its own fields are not known yet, so it
 * carries none; it merges as an empty message. Its type id is the hash of its name, as no
 * recorded id is known.
 */
public class HeaderData extends BinaryMessage {
    public HeaderData() {
        super(938, -1);
    }

    @Override
    public int getTypeId() {
        return "HeaderData".hashCode();
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage other) {
        return this;
    }
}
