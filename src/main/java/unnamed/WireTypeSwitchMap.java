/*
 * Holds two lookup tables that turn an enum constant's ordinal into a fixed case number, for
 * switch statements over ProtoFieldType and ProtoValueType. Each table is sized to its enum's
 * constant count and filled in the static initializer, and a constant left unmapped keeps 0. Every
 * store is guarded by a NoSuchFieldError catch, so a constant absent from the enum at run time
 * leaves its slot at 0 instead of failing class initialization.
 */
package unnamed;

public final class WireTypeSwitchMap {
    /**
     * Sized by values().length so every ordinal has a slot; 18 field types receive case numbers 1
     * to 18.
     */
    public static final int[] $SwitchMap$unnamed$ProtoFieldType = new int[ProtoFieldType.values().length];
    /**
     * Assigned in the static block after the first table is filled; being final, it is set exactly
     * once there.
     */
    public static final int[] $SwitchMap$unnamed$ProtoValueType;

    static {
        try {
            // Whatever ordinal DOUBLE has, that slot holds 1, so a switch that reads case 1
            // handles DOUBLE regardless of declaration order.
            $SwitchMap$unnamed$ProtoFieldType[ProtoFieldType.DOUBLE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$unnamed$ProtoFieldType[ProtoFieldType.FLOAT.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$unnamed$ProtoFieldType[ProtoFieldType.INT64.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$unnamed$ProtoFieldType[ProtoFieldType.UINT64.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$unnamed$ProtoFieldType[ProtoFieldType.INT32.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$unnamed$ProtoFieldType[ProtoFieldType.FIXED64.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$unnamed$ProtoFieldType[ProtoFieldType.FIXED32.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$unnamed$ProtoFieldType[ProtoFieldType.BOOL.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$unnamed$ProtoFieldType[ProtoFieldType.GROUP.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$unnamed$ProtoFieldType[ProtoFieldType.MESSAGE.ordinal()] = 10;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$unnamed$ProtoFieldType[ProtoFieldType.STRING.ordinal()] = 11;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$unnamed$ProtoFieldType[ProtoFieldType.BYTES.ordinal()] = 12;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$unnamed$ProtoFieldType[ProtoFieldType.UINT32.ordinal()] = 13;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$unnamed$ProtoFieldType[ProtoFieldType.SFIXED32.ordinal()] = 14;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$unnamed$ProtoFieldType[ProtoFieldType.SFIXED64.ordinal()] = 15;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$unnamed$ProtoFieldType[ProtoFieldType.SINT32.ordinal()] = 16;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$unnamed$ProtoFieldType[ProtoFieldType.SINT64.ordinal()] = 17;
        } catch (NoSuchFieldError ignored) {}
        try {
            // ENUM receives 18, the highest case number in this table.
            $SwitchMap$unnamed$ProtoFieldType[ProtoFieldType.ENUM.ordinal()] = 18;
        } catch (NoSuchFieldError ignored) {}

        // The value-type table is built the same way, with case numbers 1 to 9.
        $SwitchMap$unnamed$ProtoValueType = new int[ProtoValueType.values().length];
        try {
            $SwitchMap$unnamed$ProtoValueType[ProtoValueType.INT.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$unnamed$ProtoValueType[ProtoValueType.LONG.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$unnamed$ProtoValueType[ProtoValueType.FLOAT.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$unnamed$ProtoValueType[ProtoValueType.DOUBLE.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$unnamed$ProtoValueType[ProtoValueType.BOOLEAN.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$unnamed$ProtoValueType[ProtoValueType.STRING.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$unnamed$ProtoValueType[ProtoValueType.BYTE_STRING.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {}
        try {
            // ProtoValueType.ENUM maps to 8 here while ProtoFieldType.ENUM maps to 18; the two
            // tables are independent.
            $SwitchMap$unnamed$ProtoValueType[ProtoValueType.ENUM.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {}
        try {
            // MESSAGE is the last mapping, with 9; value types not listed stay at 0, which no case
            // here uses.
            $SwitchMap$unnamed$ProtoValueType[ProtoValueType.MESSAGE.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) {}
    }
}
