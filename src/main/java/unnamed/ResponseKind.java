package unnamed;

public final class ResponseKind implements BinaryMessage.WireEnum {
    // Numbered in declaration order: nothing in the tree records the wire values.
    public static final ResponseKind SUCCESS = new ResponseKind(0);
    public static final ResponseKind FAILURE = new ResponseKind(1);
    public static final ResponseKind TIMEOUT = new ResponseKind(2);
    public static final ResponseKind NO_FILL = new ResponseKind(3);
    public final int value;

    public ResponseKind(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return this.value;
    }
}
