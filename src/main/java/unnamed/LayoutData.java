package unnamed;

/**
 * A nested message of the stats records (ProtoMessage field 6). Its own fields are not known yet, so it
 * carries none; it merges as an empty message. Its type id is the hash of its name, as no
 * recorded id is known.
 */
public class LayoutData extends BinaryMessage {
    public LayoutData() {
        super(938, -1);
    }

    @Override
    public int getTypeId() {
        return "LayoutData".hashCode();
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage other) {
        return this;
    }
}
