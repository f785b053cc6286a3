package unnamed;

/**
 * Home screen shortcut stats: 0 the launches.
 * The tag (938) is the one the stats records share; the type id is the hash of the name, as
 * no recorded id is known.
 */
public class ShortcutStats extends BinaryMessage {
    public ShortcutStats() {
        super(938, -1);
        putWithDefault(0, 0, false, null);
    }

    @Override
    public int getTypeId() {
        return "ShortcutStats".hashCode();
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage binaryMessage) {
        addCounts(binaryMessage);
        return this;
    }
}
