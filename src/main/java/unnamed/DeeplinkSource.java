package unnamed;

/**
 * Where a deeplink came from, as the stats write it (the poster names DeeplinkOrigin.REGULAR).
 * Numbered in declaration order: no wire values are recorded.
 */
public enum DeeplinkSource implements BinaryMessage.WireEnum {
    REGULAR;

    @Override
    public int getValue() {
        return ordinal();
    }
}
