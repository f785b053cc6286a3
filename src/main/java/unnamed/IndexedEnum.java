/*
 * Wire enum with five shared instances for the values 0 to 4. fromInt maps an int to its instance,
 * and getValue returns the int for encoding.
 */
package unnamed;

public final class IndexedEnum implements BinaryMessage.WireEnum {
    public final int value;
    public static final IndexedEnum ZERO = new IndexedEnum(0);
    public static final IndexedEnum ONE = new IndexedEnum(1);
    public static final IndexedEnum TWO = new IndexedEnum(2);
    public static final IndexedEnum THREE = new IndexedEnum(3);
    public static final IndexedEnum FOUR = new IndexedEnum(4);

    public IndexedEnum(int i) {
        this.value = i;
    }

    /**
     * Returns the shared constant, so values obtained here can be compared by reference. For
     * example, fromInt(3) is THREE, while fromInt(5) throws IllegalArgumentException.
     */
    @Exposed
    public static final IndexedEnum fromInt(int i) {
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
        if (i == 4) {
            return FOUR;
        }
        throw new IllegalArgumentException();
    }

    @Override // unnamed.BinaryMessage.WireEnum
    public int getValue() {
        return this.value;
    }
}
