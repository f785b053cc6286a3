/*
 * A wire enum with four shared constants, numbered 0 to 3, whose getValue returns the int each was
 * built with.
 */
package unnamed;

public final class PrivacyModeValue implements BinaryMessage.WireEnum {
    // Numbered in declaration order: nothing in the tree records the wire values.
    public static final PrivacyModeValue RESTRICTED = new PrivacyModeValue(0);
    public static final PrivacyModeValue OFF = new PrivacyModeValue(1);
    public static final PrivacyModeValue ON_WITH_NOTIFICATIONS = new PrivacyModeValue(2);
    public static final PrivacyModeValue ON = new PrivacyModeValue(3);
    public final int value;

    /**
     * Being public, the constructor also lets other values be made beside the four constants.
     */
    public PrivacyModeValue(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return this.value;
    }
}
