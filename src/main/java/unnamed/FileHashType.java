package unnamed;

/**
 * The kind of a shared file hash report.
 * Numbered in declaration order: no wire values are recorded.
 */
public enum FileHashType implements BinaryMessage.WireEnum {
    ;

    @Override
    public int getValue() {
        return ordinal();
    }
}
