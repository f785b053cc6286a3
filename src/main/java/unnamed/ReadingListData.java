package unnamed;

/**
 * A nested message of the stats records (ProtoMessage label map). Its own fields are not known yet, so it
 * carries none; it merges as an empty message. Its type id is the hash of its name, as no
 * recorded id is known.
 */
public class ReadingListData extends BinaryMessage {
    public ReadingListData() {
        super(938, -1);
    }

    @Override
    public int getTypeId() {
        return "ReadingListData".hashCode();
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage other) {
        return this;
    }
}
