/*
 * Fills two static int arrays, sized to the value counts of ContentState and ContentKind, in the
 * static initializer, so both are ready before first use.
 */
package unnamed;

// Lookup tables from enum ordinals to switch case labels.
public final class EnumOrdinalMap4 {
    public static final int[] $SwitchMap$unnamed$ContentState = new int[ContentState.values().length];
    public static final int[] $SwitchMap$unnamed$ContentKind;

    static {
        // Each entry is written in its own try block catching NoSuchFieldError, so one failing
        // write does not skip the rest. Example: ContentState ordinal 3 maps to label 1; an unset
        // entry reads as 0.
        try {
            $SwitchMap$unnamed$ContentState[3] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ContentState[0] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ContentState[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ContentState[1] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$ContentKind = new int[ContentKind.values().length];
        try {
            $SwitchMap$unnamed$ContentKind[2] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ContentKind[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ContentKind[0] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
