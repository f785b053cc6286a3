/*
 * Builds a lookup table once, when the class loads. Its length equals the number of
 * ProtoMessage.Operation entries, and seven fixed slots hold the values 1 through 7; every other
 * slot stays 0.
 */
package unnamed;

public final class EnumOrdinalMap3 {
    public static final int[] ordinals;
    static {
        // The table needs at least seven slots. Each write sits in its own try, so a
        // NoSuchFieldError on one write does not stop the rest. For example, slot 3 becomes 1 and
        // slot 0 becomes 6.
        ordinals = new int[((int[])ProtoMessage.Operation.entries.clone()).length];
        try {
            EnumOrdinalMap3.ordinals[3] = 1;
        }
        catch (NoSuchFieldError noSuchFieldError) {
        }
        try {
            EnumOrdinalMap3.ordinals[4] = 2;
        }
        catch (NoSuchFieldError noSuchFieldError) {
        }
        try {
            EnumOrdinalMap3.ordinals[2] = 3;
        }
        catch (NoSuchFieldError noSuchFieldError) {
        }
        try {
            EnumOrdinalMap3.ordinals[5] = 4;
        }
        catch (NoSuchFieldError noSuchFieldError) {
        }
        try {
            EnumOrdinalMap3.ordinals[6] = 5;
        }
        catch (NoSuchFieldError noSuchFieldError) {
        }
        try {
            EnumOrdinalMap3.ordinals[0] = 6;
        }
        catch (NoSuchFieldError noSuchFieldError) {
        }
        try {
            EnumOrdinalMap3.ordinals[1] = 7;
        }
        catch (NoSuchFieldError noSuchFieldError) {
        }
    }
}
