/*
 * Wraps an int code, with shared constants for 0 and 1 that fromInt maps back to.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class IntCode implements IntValued {

    public static final IntCode SUCCESS = new IntCode(0);
    public static final IntCode ERROR = new IntCode(1);

    public final int value;

    public IntCode(int value) {
        this.value = value;
    }

    @NonNull
    public static final IntCode fromInt(int value) {
        // Only 0 and 1 are accepted and return the shared instances; any other value throws
        // IllegalArgumentException.
        switch (value) {
            case 0: return SUCCESS;
            case 1: return ERROR;
            default: throw new IllegalArgumentException();
        }
    }

    @Override
    public int getValue() {
        return this.value;
    }

}
