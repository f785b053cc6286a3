/*
 * Wraps the ints 0 to 3 in four shared instances, and fromInt maps an int back to its shared
 * instance.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class IntValueEnum3 implements IntValued {
    public static final IntValueEnum3 ZERO = new IntValueEnum3(0);
    public static final IntValueEnum3 ONE = new IntValueEnum3(1);
    public static final IntValueEnum3 TWO = new IntValueEnum3(2);
    public static final IntValueEnum3 THREE = new IntValueEnum3(3);
    public final int value;

    public IntValueEnum3(int i) {
        this.value = i;
    }

    @NonNull
    public static final IntValueEnum3 fromInt(int i) {
        // For example, fromInt(2) returns TWO, while 4 or -1 throws IllegalArgumentException.
        if (i == 0) {
            return ZERO;
        }
        if (i == 1) {
            return ONE;
        }
        if (i == 2) {
            return TWO;
        }
        if (i == 3) {
            return THREE;
        }
        throw new IllegalArgumentException();
    }

    @Override // unnamed.IntValued
    public int getValue() {
        return this.value;
    }
}
