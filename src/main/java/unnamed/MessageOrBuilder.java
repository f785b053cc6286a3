package unnamed;

/**
 * Implemented by generated protocol messages and by their builders.
 */
public interface MessageOrBuilder {
}
