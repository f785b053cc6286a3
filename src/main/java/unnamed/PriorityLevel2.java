/*
 * Wire enum with three shared instances: LOW=0, MEDIUM=1, HIGH=2. fromInt returns the matching
 * instance and throws IllegalArgumentException for any other value, such as 3 or -1.
 */
package unnamed;

public final class PriorityLevel2 implements BinaryMessage.WireEnum {

    public final int value;

    public PriorityLevel2(int i) {
        this.value = i;
    }

    @Override
    public int getValue() {
        return this.value;
    }

    @Exposed
    public static final PriorityLevel2 fromInt(int i) {
        if (i == 0) {
            return LOW;
        }
        if (i == 1) {
            return MEDIUM;
        }
        if (i == 2) {
            return HIGH;
        }
        throw new IllegalArgumentException();
    }

    public static final PriorityLevel2 LOW = new PriorityLevel2(0);
    public static final PriorityLevel2 MEDIUM = new PriorityLevel2(1);
    public static final PriorityLevel2 HIGH = new PriorityLevel2(2);
}
