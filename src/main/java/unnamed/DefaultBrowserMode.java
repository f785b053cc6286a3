/*
 * Wire enum with four shared constants, BOTH through NEITHER, whose getValue returns their fixed
 * values 0 to 3.
 */
package unnamed;

public final class DefaultBrowserMode implements BinaryMessage.WireEnum {
    // Numbered in declaration order: nothing in the tree records the wire values.
    public static final DefaultBrowserMode BOTH = new DefaultBrowserMode(0);
    public static final DefaultBrowserMode HTTP = new DefaultBrowserMode(1);
    public static final DefaultBrowserMode HTTPS = new DefaultBrowserMode(2);
    public static final DefaultBrowserMode NEITHER = new DefaultBrowserMode(3);
    public final int value;

    /**
     * The constructor is public, so other instances with any value can exist; compare by value,
     * not by identity.
     */
    public DefaultBrowserMode(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return this.value;
    }
}
