/*
 * Builds a lookup from AdFormat ordinal to the case number that AdData.applySlot switches on.
 * Ordinals not assigned here stay 0, fall to that switch's default and make applySlot return
 * false. The array is sized from AdFormat.values(), so every ordinal is a valid index.
 */
package unnamed;

// Maps AdFormat ordinals to the case numbers used by AdData.applySlot.
public class AdFormatCases {
    /**
     * The indices are fixed ordinals, so reordering or inserting AdFormat constants changes which
     * format each case handles.
     */
    public static final int[] $SwitchMap$unnamed$AdFormat = new int[AdFormat.values().length];

    static {
        try {
            $SwitchMap$unnamed$AdFormat[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$AdFormat[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$AdFormat[3] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$AdFormat[11] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$AdFormat[12] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$AdFormat[21] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$AdFormat[13] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$AdFormat[7] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$AdFormat[16] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$AdFormat[17] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$AdFormat[18] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$AdFormat[10] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$AdFormat[14] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$AdFormat[15] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            // Cases 15 and 16 are accepted by applySlot without copying format-specific fields.
            $SwitchMap$unnamed$AdFormat[19] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$AdFormat[20] = 16;
        } catch (NoSuchFieldError e) {}
    }
}
