package unnamed;

import androidx.annotation.NonNull;

/**
 * fromInt returns the shared ZERO and ONE. equals is not overridden, so instances built with the
 * public constructor differ from them under ==.
 */
public final class OptionValue implements BinaryMessage.WireEnum {
    public static final OptionValue ZERO;
    public static final OptionValue ONE;

    public final int value;

    public OptionValue(int value) {
        this.value = value;
    }

    /**
     * @return the value as assigned by the wire enum.
     */
    @Override
    public int getValue() {
        return value;
    }

    /**
     * Return the enum type represented by a specific value.
     * @param value The value to translate to an enum
     * @throws IllegalArgumentException when the value is not represented by the enum.
     */
    @NonNull
    public static final OptionValue fromInt(int value) {

        switch (value) {
            case 0: return ZERO;
            case 1: return ONE;
            default: {}
        }
        throw new IllegalArgumentException();
    }

    static {
        ZERO = new OptionValue(0);
        ONE = new OptionValue(1);
    }
}
