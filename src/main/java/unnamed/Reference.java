package unnamed;

/**
 * The yes/no flag of the failed page load record. Numbered in declaration order: no wire values
 * are recorded.
 */
public enum Reference implements BinaryMessage.WireEnum {
    NO,
    YES;

    @Override
    public int getValue() {
        return ordinal();
    }
}
