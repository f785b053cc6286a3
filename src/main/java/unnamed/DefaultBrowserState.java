package unnamed;

public final class DefaultBrowserState implements BinaryMessage.WireEnum {
    // Numbered in declaration order: nothing in the tree records the wire values.
    public static final DefaultBrowserState OPERA = new DefaultBrowserState(0);
    public static final DefaultBrowserState NONE = new DefaultBrowserState(1);
    public static final DefaultBrowserState OTHER = new DefaultBrowserState(2);
    public final int value;

    public DefaultBrowserState(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return this.value;
    }
}
