/*
 * Generic marker interface naming a message type; it declares no members.
 */
package unnamed;

public interface MessageTypeMarker<MessageType> {
}
