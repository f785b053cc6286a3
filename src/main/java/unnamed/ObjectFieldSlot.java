package unnamed;

/**
 * Wire enum of a media interaction (field 1 of a Tag): the item was clicked or shown. No recorded
 * wire values are known, so they follow declaration order.
 */
public enum ObjectFieldSlot implements BinaryMessage.WireEnum {
    CLICKED,
    SHOWN;

    @Override
    public int getValue() {
        return ordinal();
    }
}
