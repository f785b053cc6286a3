package unnamed;

/**
 * A nested message of the stats records (PageData field 2 (list)). Its own fields are not known yet, so it
 * carries none; it merges as an empty message. Its type id is the hash of its name, as no
 * recorded id is known.
 */
public class ThemeColor extends BinaryMessage {
    public ThemeColor() {
        super(938, -1);
    }

    @Override
    public int getTypeId() {
        return "ThemeColor".hashCode();
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage other) {
        return this;
    }
}
