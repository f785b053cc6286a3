package unnamed;

/**
 * The button a navigation bar customization is about.
 * Numbered in declaration order: no wire values are recorded.
 */
public enum NavigationButtonType implements BinaryMessage.WireEnum {
    ;

    /** The type of the same name as the action; null for none. */
    public static NavigationButtonType forAction(NavbarAction action) {
        for (NavigationButtonType type : values()) {
            if (action != null && type.name().equals(action.name())) {
                return type;
            }
        }
        return null;
    }

    @Override
    public int getValue() {
        return ordinal();
    }
}
