package unnamed;

/**
 * The yes/no flag of the failed page load record (b for false, c for true, as its writer names
 * them). Numbered in declaration order: no wire values are recorded.
 */
public enum Reference implements BinaryMessage.WireEnum {
    b,
    c;

    @Override
    public int getValue() {
        return ordinal();
    }
}
