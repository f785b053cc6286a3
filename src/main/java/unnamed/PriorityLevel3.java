package unnamed;

/**
 * A record's field 7 as the stats copy it. Its values are not named in the tree; the instance
 * keeps the value it is given.
 */
public final class PriorityLevel3 implements BinaryMessage.WireEnum {
    public final int value;

    public PriorityLevel3(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return this.value;
    }
}
