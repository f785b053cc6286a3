package unnamed;

/**
 * HTTP verbs used by request code. Only these three are representable.
 * The download stats record one (BinaryOSPTracking, field 20) as a wire enum, numbered in
 * declaration order: no wire values are recorded.
 */
public enum HttpMethod implements BinaryMessage.WireEnum {
    GET, POST, DELETE;

    @Override
    public int getValue() {
        return ordinal();
    }
}
