package unnamed;

public final class CacheState implements BinaryMessage.WireEnum {
    // Numbered in declaration order: nothing in the tree records the wire values.
    public static final CacheState CACHED = new CacheState(0);
    public static final CacheState NOT_CACHED = new CacheState(1);
    public final int value;

    public CacheState(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return this.value;
    }
}
