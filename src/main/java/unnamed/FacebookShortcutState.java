/*
 * Shortcut states as a class of int constants rather than an enum; getValue returns the int that
 * BinaryMessage.WireEnum asks for.
 */
package unnamed;

public final class FacebookShortcutState implements BinaryMessage.WireEnum {
    // Numbered in declaration order: nothing in the tree records the wire values.
    public static final FacebookShortcutState LEGACY = new FacebookShortcutState(0);
    public static final FacebookShortcutState UNKNOWN = new FacebookShortcutState(1);
    public static final FacebookShortcutState ADDED = new FacebookShortcutState(2);
    public static final FacebookShortcutState NOT_ADDED = new FacebookShortcutState(3);
    public final int value;

    /**
     * Public, so other values can be built; equals is not overridden, so two instances with one
     * value stay distinct.
     */
    public FacebookShortcutState(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return this.value;
    }
}
