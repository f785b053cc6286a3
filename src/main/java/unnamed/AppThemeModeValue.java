/*
 * Wire enum for the app theme mode in binary messages: one shared constant per mode, carrying
 * integer codes from 0 (NOT_SET) to 3.
 */
package unnamed;

public final class AppThemeModeValue implements BinaryMessage.WireEnum {
    // Numbered in declaration order: nothing in the tree records the wire values.
    public static final AppThemeModeValue NOT_SET = new AppThemeModeValue(0);
    public static final AppThemeModeValue LIGHT = new AppThemeModeValue(1);
    public static final AppThemeModeValue DARK = new AppThemeModeValue(2);
    public static final AppThemeModeValue BATTERY_SAVER = new AppThemeModeValue(3);
    /**
     * The code getValue reports; no equals is defined, so instances match only by identity or by
     * this field.
     */
    public final int value;

    public AppThemeModeValue(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return this.value;
    }
}
