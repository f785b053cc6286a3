package unnamed;

/**
 * The button a navigation bar customization is about.
 * Numbered in declaration order: no wire values are recorded.
 */
public enum NavigationButtonType implements BinaryMessage.WireEnum {
    ;

    @Override
    public int getValue() {
        return ordinal();
    }
}
