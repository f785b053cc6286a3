package unnamed;

/**
 * Wire enum whose values are not known here; fromInt keeps whatever value the wire carries.
 */
public final class ContentState implements BinaryMessage.WireEnum {
    public final int value;

    public ContentState(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    @Exposed
    public static final ContentState fromInt(int value) {
        return new ContentState(value);
    }
}
