/*
 * Exposes whether a message is present, the message itself and an integer tag.
 */
package unnamed;

public interface HasMessage {

    boolean isPresent();

    MessageLite getMessage();

    int getTag();
}
