/*
 * Wire enum with three shared instances for the values 0, 1 and 2.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class IntEnum3 implements BinaryMessage.WireEnum{
	@NonNull
    public static final IntEnum3 fromInt(int i) {
        if (i == 0) {
			return ZERO;
		} else if (i == 1) {
			return ONE;
		} else if (i == 2) {
			return TWO;
		} else {
			throw new IllegalArgumentException();
		}
	}

	public static final IntEnum3 ONE;

	public static final IntEnum3 TWO;

	public static final IntEnum3 ZERO;

	public final int value;

	public IntEnum3(int value) {
		this.value = value;
	}

	static {
		ZERO =new IntEnum3(0);
		ONE =new IntEnum3(1);
		TWO =new IntEnum3(2);
	}

	public int getValue() {
		return value;
	}
}
