package unnamed;

/**
 * Writes the fields of a message to its wire form; WireWriter is the one in use.
 */
public interface FieldWriter {
}
