package unnamed;

/**
 * Why an ad bid could not be opened, as the ad stats report it.
 * Numbered in declaration order: no wire values are recorded.
 */
public enum BidFailureReason implements BinaryMessage.WireEnum {
    NO_NETWORK,
    NO_BID,
    TIMEOUT,
    INVALID_REQUEST,
    INVALID_CONFIGURATION,
    SEND_ERROR,
    CLIENT_ERROR,
    OTHER;

    @Override
    public int getValue() {
        return ordinal();
    }
}
