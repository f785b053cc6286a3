package unnamed;

/**
 * A nested message of the stats records (SettingsMessage field 0 (list)). Its own fields are not known yet, so it
 * carries none; it merges as an empty message. Its type id is the hash of its name, as no
 * recorded id is known.
 */
public class Header2 extends BinaryMessage {
    public Header2() {
        super(938, -1);
    }

    @Override
    public int getTypeId() {
        return "Header2".hashCode();
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage other) {
        return this;
    }
}
