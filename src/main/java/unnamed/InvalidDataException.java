package unnamed;

/**
 * A database column that must hold a value holds SQL NULL; the message names the column's index.
 */
public final class InvalidDataException extends Exception {
    public InvalidDataException(int columnIndex) {
        super("No value in column " + columnIndex);
    }
}
