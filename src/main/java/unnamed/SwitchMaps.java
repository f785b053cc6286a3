package unnamed;

/**
 * Lookup tables that map enum ordinals to fixed case numbers: 1..18 for the cu1 constants and 1..9
 * for the hu1 constants. A switch that reads SwitchMaps.$SwitchMap$unnamed$cu1[x.ordinal()] gets a
 * number that does not depend on where a constant sits in the enum. Any ordinal left unassigned
 * reads 0, which matches no case. Both tables are filled once, in the static initializer, before
 * any read.
 */
public final class SwitchMaps {
    /**
     * Sized from values(), so every cu1 constant has a slot. For example, the slot at
     * FLOAT.ordinal() holds 2 whatever FLOAT's ordinal is.
     */
    public final static int[] $SwitchMap$unnamed$cu1 = new int[cu1.values().length];
    public final static int[] $SwitchMap$unnamed$hu1;
    
    static {
        // Each assignment has its own try, so a constant missing at run time (NoSuchFieldError)
        // leaves only its slot at 0. Class initialization still completes.
        try {
            SwitchMaps.$SwitchMap$unnamed$cu1[cu1.DOUBLE.ordinal()] = 1;
        } catch (NoSuchFieldError ex) {}
        
        try {
            SwitchMaps.$SwitchMap$unnamed$cu1[cu1.FLOAT.ordinal()] = 2;
        } catch (NoSuchFieldError ex) {}
        
        try {
            SwitchMaps.$SwitchMap$unnamed$cu1[cu1.INT64.ordinal()] = 3;
        } catch (NoSuchFieldError ex) {}
        
        try {
            SwitchMaps.$SwitchMap$unnamed$cu1[cu1.UINT64.ordinal()] = 4;
        } catch (NoSuchFieldError ex) {}
        
        try {
            SwitchMaps.$SwitchMap$unnamed$cu1[cu1.INT32.ordinal()] = 5;
        } catch (NoSuchFieldError ex) {}
        
        try {
            SwitchMaps.$SwitchMap$unnamed$cu1[cu1.FIXED64.ordinal()] = 6;
        } catch (NoSuchFieldError ex) {}
        
        try {
            SwitchMaps.$SwitchMap$unnamed$cu1[cu1.FIXED32.ordinal()] = 7;
        } catch (NoSuchFieldError ex) {}
        
        try {
            SwitchMaps.$SwitchMap$unnamed$cu1[cu1.BOOL.ordinal()] = 8;
        } catch (NoSuchFieldError ex) {}
        
        try {
            SwitchMaps.$SwitchMap$unnamed$cu1[cu1.GROUP.ordinal()] = 9;
        } catch (NoSuchFieldError ex) {}
        
        try {
            SwitchMaps.$SwitchMap$unnamed$cu1[cu1.MESSAGE.ordinal()] = 10;
        } catch (NoSuchFieldError ex) {}
        
        try {
            SwitchMaps.$SwitchMap$unnamed$cu1[cu1.STRING.ordinal()] = 11;
        } catch (NoSuchFieldError ex) {}
        
        try {
            SwitchMaps.$SwitchMap$unnamed$cu1[cu1.BYTES.ordinal()] = 12;
        } catch (NoSuchFieldError ex) {}
        
        try {
            SwitchMaps.$SwitchMap$unnamed$cu1[cu1.UINT32.ordinal()] = 13;
        } catch (NoSuchFieldError ex) {}
        
        try {
            SwitchMaps.$SwitchMap$unnamed$cu1[cu1.SFIXED32.ordinal()] = 14;
        } catch (NoSuchFieldError ex) {}
        
        try {
            SwitchMaps.$SwitchMap$unnamed$cu1[cu1.SFIXED64.ordinal()] = 15;
        } catch (NoSuchFieldError ex) {}
        
        try {
            SwitchMaps.$SwitchMap$unnamed$cu1[cu1.SINT32.ordinal()] = 16;
        } catch (NoSuchFieldError ex) {}
        
        try {
            SwitchMaps.$SwitchMap$unnamed$cu1[cu1.SINT64.ordinal()] = 17;
        } catch (NoSuchFieldError ex) {}
        
        try {
            SwitchMaps.$SwitchMap$unnamed$cu1[cu1.ENUM.ordinal()] = 18;
        } catch (NoSuchFieldError ex) {}
        
        // Created after the cu1 table is filled; sized from hu1.values().
        $SwitchMap$unnamed$hu1 = new int[hu1.values().length];
        
        // The hu1 case numbers restart at 1, so equal numbers in the two tables are unrelated; for
        // example, cu1 FLOAT maps to 2, while hu1 FLOAT maps to 3.
        try {
            SwitchMaps.$SwitchMap$unnamed$hu1[hu1.INT.ordinal()] = 1;
        } catch (NoSuchFieldError ex) {}
        
        try {
            SwitchMaps.$SwitchMap$unnamed$hu1[hu1.LONG.ordinal()] = 2;
        } catch (NoSuchFieldError ex) {}
        
        try {
            SwitchMaps.$SwitchMap$unnamed$hu1[hu1.FLOAT.ordinal()] = 3;
        } catch (NoSuchFieldError ex) {}
        
        try {
            SwitchMaps.$SwitchMap$unnamed$hu1[hu1.DOUBLE.ordinal()] = 4;
        } catch (NoSuchFieldError ex) {}
        
        try {
            SwitchMaps.$SwitchMap$unnamed$hu1[hu1.BOOLEAN.ordinal()] = 5;
        } catch (NoSuchFieldError ex) {}
        
        try {
            SwitchMaps.$SwitchMap$unnamed$hu1[hu1.STRING.ordinal()] = 6;
        } catch (NoSuchFieldError ex) {}
        
        try {
            SwitchMaps.$SwitchMap$unnamed$hu1[hu1.BYTE_STRING.ordinal()] = 7;
        } catch (NoSuchFieldError ex) {}
        
        try {
            SwitchMaps.$SwitchMap$unnamed$hu1[hu1.ENUM.ordinal()] = 8;
        } catch (NoSuchFieldError ex) {}
        
        try {
            SwitchMaps.$SwitchMap$unnamed$hu1[hu1.MESSAGE.ordinal()] = 9;
        } catch (NoSuchFieldError ex) {}
        
    }
}
