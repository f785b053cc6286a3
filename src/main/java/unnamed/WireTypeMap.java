/*
 * Static table indexed by Operation ordinal and sized from the enum, filled once when the class
 * loads. Entries give case numbers 1 to 7, and any ordinal not set here reads 0, for example
 * ordinal 3 gives 1 and ordinal 0 gives 6. Each store has its own NoSuchFieldError catch, so a
 * failing entry does not stop the others from being filled.
 */
package unnamed;

// Maps operation ordinals to switch case numbers.
public final class WireTypeMap {
    public static final int[] SWITCH_MAP = new int[MessageBase.Operation.values().length];

    static {
        try {
            SWITCH_MAP[3] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            SWITCH_MAP[4] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            SWITCH_MAP[2] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            SWITCH_MAP[5] = 4;
        } catch (NoSuchFieldError e4) {
        }
        try {
            SWITCH_MAP[6] = 5;
        } catch (NoSuchFieldError e5) {
        }
        try {
            SWITCH_MAP[0] = 6;
        } catch (NoSuchFieldError e6) {
        }
        try {
            SWITCH_MAP[1] = 7;
        } catch (NoSuchFieldError e7) {
        }
    }
}
