/*
 * Wire enum for the app theme in binary messages: shared constants with NOT_SET as 0 and the seven
 * named themes numbered 1 to 7.
 */
package unnamed;

public final class AppThemeValue implements BinaryMessage.WireEnum {
    // Numbered in declaration order: nothing in the tree records the wire values.
    public static final AppThemeValue NOT_SET = new AppThemeValue(0);
    public static final AppThemeValue CLASSIC = new AppThemeValue(1);
    public static final AppThemeValue DISSIDENCE = new AppThemeValue(2);
    public static final AppThemeValue FLY = new AppThemeValue(3);
    public static final AppThemeValue LOFI = new AppThemeValue(4);
    public static final AppThemeValue NEUMORPHISM = new AppThemeValue(5);
    public static final AppThemeValue SYNTHWAVE = new AppThemeValue(6);
    public static final AppThemeValue VECTRONIC = new AppThemeValue(7);
    /**
     * No equals is defined, so two objects with the same code match only by comparing this field,
     * not by identity.
     */
    public final int value;

    public AppThemeValue(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return this.value;
    }
}
