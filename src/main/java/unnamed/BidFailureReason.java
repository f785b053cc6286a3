package unnamed;

/**
 * Why an ad bid could not be opened, as the ad stats report it.
 * Numbered in declaration order: no wire values are recorded.
 */
public enum BidFailureReason implements BinaryMessage.WireEnum {
    NO_NETWORK;

    @Override
    public int getValue() {
        return ordinal();
    }
}
