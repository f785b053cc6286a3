/*
 * Generic interface with a single message type parameter.
 */
package unnamed;

public interface MessageFactory<MessageType> {
}
