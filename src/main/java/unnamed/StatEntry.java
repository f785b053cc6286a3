package unnamed;

/**
 * A nested message of the stats records (ProtoMessage stat map). Its own fields are not known yet, so it
 * carries none; it merges as an empty message. Its type id is the hash of its name, as no
 * recorded id is known.
 */
public class StatEntry extends BinaryMessage {
    public StatEntry() {
        super(938, -1);
    }

    @Override
    public int getTypeId() {
        return "StatEntry".hashCode();
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage other) {
        return this;
    }
}
