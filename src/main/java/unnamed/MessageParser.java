package unnamed;

/**
 * The parser of one generated message type, kept by the type in its PARSER field.
 */
public interface MessageParser<T> {
}
