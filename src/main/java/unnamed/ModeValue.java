/*
 * Int-valued mode constants 0 to 4, each held as a shared instance, with USED, DISCARDED and
 * STARTED aliasing values 2, 3 and 4. fromInt maps a raw int back to its shared instance, so
 * identity comparison works for values obtained that way. The public constructor can still make
 * separate instances with equal values.
 */
package unnamed;

public final class ModeValue implements IntValued {
    public static final ModeValue VALUE_0 = new ModeValue(0);
    public static final ModeValue VALUE_1 = new ModeValue(1);
    public static final ModeValue VALUE_2 = new ModeValue(2);
    public static final ModeValue VALUE_3 = new ModeValue(3);
    public static final ModeValue VALUE_4 = new ModeValue(4);
    // Facebook preload states as OBMLView posts them; a stored STARTED reads back as VALUE_1.
    public static final ModeValue USED = VALUE_2;
    public static final ModeValue DISCARDED = VALUE_3;
    public static final ModeValue STARTED = VALUE_4;
    public final int value;

    public ModeValue(int value) {
        this.value = value;
    }

    @StaticFactory
    public static final ModeValue fromInt(int value) {
        // Any value outside 0 to 4, including negatives, throws IllegalArgumentException without a
        // message. For example, fromInt(4) returns VALUE_4, the same object as STARTED.
        if (value != 0) {
            if (value != 1) {
                if (value != 2) {
                    if (value != 3) {
                        if (value != 4) {
                            throw new IllegalArgumentException();
                        } else {
                            return VALUE_4;
                        }
                    } else {
                        return VALUE_3;
                    }
                } else {
                    return VALUE_2;
                }
            } else {
                return VALUE_1;
            }
        } else {
            return VALUE_0;
        }
    }

    @Override
    public int getValue() {
        return this.value;
    }
}
