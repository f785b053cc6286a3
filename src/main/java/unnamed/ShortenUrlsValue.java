package unnamed;

public final class ShortenUrlsValue implements BinaryMessage.WireEnum {
    // Numbered in declaration order: nothing in the tree records the wire values.
    public static final ShortenUrlsValue ENABLED = new ShortenUrlsValue(0);
    public static final ShortenUrlsValue DISABLED = new ShortenUrlsValue(1);
    public final int value;

    public ShortenUrlsValue(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return this.value;
    }
}
