package unnamed;

/**
 * A nested message of the stats records (ProtoMessage field 1). Its own fields are not known yet, so it
 * carries none; it merges as an empty message. Its type id is the hash of its name, as no
 * recorded id is known.
 */
public class OriginData extends BinaryMessage {
    public OriginData() {
        super(938, -1);
    }

    @Override
    public int getTypeId() {
        return "OriginData".hashCode();
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage other) {
        return this;
    }
}
