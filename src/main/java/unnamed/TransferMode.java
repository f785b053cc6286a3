/*
 * Int-backed enumeration with three shared constants: NONE 0, PARTIAL 1 and FULL 2. fromInt maps a
 * code to the matching constant.
 */
package unnamed;

public final class TransferMode implements IntValued {
    public final int value;
    public static final TransferMode NONE = new TransferMode(0);
    public static final TransferMode PARTIAL = new TransferMode(1);
    public static final TransferMode FULL = new TransferMode(2);

    public TransferMode(int i) {
        this.value = i;
    }

    /**
     * Returns the shared constant rather than a new instance. Example: fromInt(1) gives PARTIAL,
     * while fromInt(3) or fromInt(-1) throws IllegalArgumentException.
     */
    @StaticFactory
    public static final TransferMode fromInt(int i) {
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    throw new IllegalArgumentException();
                }
                return FULL;
            }
            return PARTIAL;
        }
        return NONE;
    }

    @Override // unnamed.IntValued
    public int getValue() {
        return this.value;
    }
}
