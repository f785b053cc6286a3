package unnamed;

/**
 * A navigation in the tab stats: 0 the site index, 1 the navigation origin.
 * The tag (938) is the one the stats records share; the type id is the hash of the name, as
 * no recorded id is known.
 */
public class NavigationEntry extends BinaryMessage {
    public NavigationEntry() {
        super(938, -1);
        putWithDefault(0, 0, false, null);
        putWithDefault(1, 0, false, null);
    }

    @Override
    public int getTypeId() {
        return "NavigationEntry".hashCode();
    }

    @Override
    public BinaryMessage mergeFrom(BinaryMessage binaryMessage) {
        mergeSlots(binaryMessage, 0, 1);
        return this;
    }
}
