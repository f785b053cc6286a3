/*
 * Fills two int tables indexed by enum position. Each nonzero entry is the case number a switch
 * uses, and zero means no case.
 */
package unnamed;

// Ordinal lookup tables for switches over ProtoJavaType and FieldKind.
public final class ProtoSwitchMaps {
    public static final int[] $SwitchMap$unnamed$ProtoJavaType = new int[ProtoJavaType.values().length];
    public static final int[] $SwitchMap$unnamed$FieldKind;

    static {
        try {
            // Reading the constant only makes a missing enum value raise NoSuchFieldError, which
            // is caught. The entry itself is written at a fixed index.
            ProtoJavaType type = ProtoJavaType.BYTE_STRING;
            $SwitchMap$unnamed$ProtoJavaType[7] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ProtoJavaType type = ProtoJavaType.MESSAGE;
            $SwitchMap$unnamed$ProtoJavaType[9] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ProtoJavaType type = ProtoJavaType.STRING;
            $SwitchMap$unnamed$ProtoJavaType[6] = 3;
        } catch (NoSuchFieldError e) {}
        // Sized by FieldKind.values().length; the entries at 3, 1 and 0 receive cases 1, 2 and 3.
        $SwitchMap$unnamed$FieldKind = new int[FieldKind.values().length];
        try {
            $SwitchMap$unnamed$FieldKind[3] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$FieldKind[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$FieldKind[0] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
