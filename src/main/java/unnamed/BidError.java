package unnamed;

/**
 * Why a bid request failed: its type and, where the bidder gave one, its message.
 */
public class BidError extends Exception {

    public enum Type {
        NO_BID,
        TIMEOUT,
        INVALID_REQUEST,
        INVALID_CONFIGURATION,
        SEND_ERROR,
        CLIENT_ERROR,
        OTHER
    }

    public final Type type;
    public final String message;

    public BidError(Type type, String message) {
        super(message);
        this.type = type;
        this.message = message;
    }
}
